/*
 * Empty activity subclass that SubActivity extends, adding no behavior itself.
 */
package com.example;

public class BaseActivity extends android.app.Activity {
}
