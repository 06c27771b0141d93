// Stand-in for the PhotoPicker library's SelectModel (com.foamtrace.photopicker).
package com.foamtrace.photopicker;

/** Pick one photo or several. */
public enum SelectModel {
    SINGLE, MULTI
}
