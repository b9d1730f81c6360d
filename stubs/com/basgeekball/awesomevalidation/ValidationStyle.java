// Stand-in for AwesomeValidation (com.basgeekball.awesomevalidation) written for this project.
package com.basgeekball.awesomevalidation;

/** How errors are shown; TEXT_INPUT_LAYOUT sets them on the fields' TextInputLayouts. */
public enum ValidationStyle {
    TEXT_INPUT_LAYOUT
}
