// Stand-in for the BoomMenu library's ButtonEnum (not served here): the kind of buttons a
// BoomMenuButton shows.
package com.nightonke.boommenu;

public enum ButtonEnum {
    TextInsideCircle
}
