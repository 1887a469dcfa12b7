/*
 * Package-private callback interface with one no-argument void method.
 */
package com.jalrolix.timeep.custom.circleprogress;

interface OnAnimationEndListener {
    void onAnimationEnd();
}
