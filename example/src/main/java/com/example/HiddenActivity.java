/*
 * Activity subclass declaring nothing, so it behaves exactly like android.app.Activity.
 */
package com.example;

public class HiddenActivity extends android.app.Activity {
}
