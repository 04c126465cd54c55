package com.syvolio;

/**
 * Empty class that triggers the data binding library.
 */
public class DataBindingTriggerClass {

}
