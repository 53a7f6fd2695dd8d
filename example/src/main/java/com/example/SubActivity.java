/*
 * Activity reached through BaseActivity, inheriting everything and declaring no members itself.
 */
package com.example;

public class SubActivity extends BaseActivity {
}
