package com.valviria.freeport.bean;

/** The title bar a web page asks for (JS header(...)): title, colors, left/right buttons. */
public class HeaderData {
    private String title;
    private String titlecolor;
    private String androidbgheight;
    private Side leftview;
    private Side rightview;

    public String getTitle() { return title; }
    public String getTitlecolor() { return titlecolor; }
    public String getAndroidbgheight() { return androidbgheight; }
    public Side getLeftview() { return leftview; }
    public Side getRightview() { return rightview; }

    /** A title-bar button: what it shows and what a tap does. */
    public static class Side {
        private Func func;
        private Show show;

        public Func getFunc() { return func; }
        public Show getShow() { return show; }
    }

    /** type "back" (close the page) or "js" (run jscode). */
    public static class Func {
        private String type;
        private String jscode;

        public String getType() { return type; }
        public String getJscode() { return jscode; }
    }

    /** type "img" (img) or "text" (text in textcolor). */
    public static class Show {
        private String type;
        private String img;
        private String text;
        private String textcolor;

        public String getType() { return type; }
        public String getImg() { return img; }
        public String getText() { return text; }
        public String getTextcolor() { return textcolor; }
    }
}
