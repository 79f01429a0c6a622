/*
 * Handles a window close request. With auto shutdown it exits the JVM at once; otherwise it exits
 * only on Yes in a confirmation dialog. No, or closing that dialog, leaves the window open,
 * because the frame's default close action does nothing.
 */
package jp.telviria.judeapi2cpp.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

import jp.telviria.judeapi2cpp.JudeApi2CppProperty;

public class JudeApi2CppWindowListener extends WindowAdapter {

    @Override
    public void windowClosing(WindowEvent e) {
        if(JudeApi2CppProperty.getInstance().isAutoShutdown())
            System.exit(0);
        if( JOptionPane.showConfirmDialog(null, "プログラムを終了しますか?", "プログラム終了の確認", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION ) {
            System.exit(0);
        }
    }

}
