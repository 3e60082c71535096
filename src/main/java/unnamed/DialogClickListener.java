package unnamed;

/**
 * Told which button of DialogUtils' transfer dialogs was pressed.
 */
public interface DialogClickListener {
    void onOkClicked();

    /**
     * BackPressAction closes the sockets and finishes the activity here.
     */
    void onExitClicked();

    void onErrorOkClicked();
}
