/*
 * Activity subclass with no annotation or overrides, inheriting all behavior unchanged.
 */
package com.example;

public class PlainActivity extends android.app.Activity {
}
