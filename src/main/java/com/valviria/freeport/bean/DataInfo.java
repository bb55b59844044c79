package com.valviria.freeport.bean;

import com.valviria.imagevideoselect.entry.Image;

import java.util.ArrayList;
import java.util.List;

/** App-wide state: the pictures/videos last picked, and the grey (black-and-white) display mode. */
public class DataInfo {
    public static List<Image> SELECTIMAGES = new ArrayList<>();
    public static boolean isBlackWhite;
}
