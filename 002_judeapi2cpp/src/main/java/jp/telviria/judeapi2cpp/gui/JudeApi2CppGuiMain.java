/*
 * GUI entry point: marks the property singleton as a GUI run, then builds and shows the main
 * frame.
 */
package jp.telviria.judeapi2cpp.gui;

import javax.swing.JFrame;

import jp.telviria.judeapi2cpp.JudeApi2CppProperty;

public class JudeApi2CppGuiMain {

    public static void main(String[] args) {
        JudeApi2CppProperty.getInstance().setGuiApplication();

        JFrame frame = new JudeApi2CppFrame(); 
        frame.setVisible(true);  
    }

}
