package com.valviria.freeport.bean;

/** Where a page is shown: TOP = a tab of the home screen's top bar. */
public enum FragmentPlace {
    TOP
}
