/*
 * Keyboard-hiding tab listener typed to WhatsAppActivity, with nothing added.
 */
package unnamed;

import com.calmedor.alldownloader.view.whatsapp.WhatsAppActivity;

public class WhatsAppTabChangeListener extends TabChangeListener {

    public WhatsAppTabChangeListener(WhatsAppActivity activity) {
        super(activity);
    }
}
