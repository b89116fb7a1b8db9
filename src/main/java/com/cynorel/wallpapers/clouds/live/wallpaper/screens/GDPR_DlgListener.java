/*
 * Declares the callback GDPR_Dlg calls on its host activity when OK is pressed.
 */
package com.cynorel.wallpapers.clouds.live.wallpaper.screens;

public interface GDPR_DlgListener {
    void withdrawClickBtnOk();
}
