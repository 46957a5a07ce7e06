/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.brivelia.mobileidlib;

public class DataBindingTriggerClass {
}
