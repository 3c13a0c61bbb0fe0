/*
 * Empty event classes; each type alone carries its message.
 */
package com.eltevex.guide.coc.otto;

public class UiEvent {

    public static class SplashEndEvent {
    }

    public static class BackgroundImageEvent {
    }

    public static class BackgroundImageEndEvent {
    }


}
