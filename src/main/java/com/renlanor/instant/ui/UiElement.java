/*
 * Keys for native layout entries. UiLayout uses each constant's ordinal as the lookup index.
 */
package com.renlanor.instant.ui;

public enum UiElement {
    getEdit_editmovable,
    getEdit_editmovable_inside,
    getCamera_Cam_privew,
    getCamera_Cam_viewport
}
