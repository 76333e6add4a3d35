/*
 * Receives the server's message after a card payment reply is parsed.
 */
package net.ot24.et.logic.request;

import net.ot24.et.callback.BaseCallback;

public interface CardPayCallback extends BaseCallback{
    public void onCardPaid(String msg);
}
