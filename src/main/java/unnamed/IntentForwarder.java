/*
 * Runs as a task that hands two intents to one receiver: the first through dispatchFirst, then the
 * second through dispatchSecond, always in that order.
 */
package unnamed;

import android.content.Intent;

public final class IntentForwarder implements Runnable {

    private final IntentReceiver receiver;
    private final Intent firstIntent;
    private final Intent secondIntent;

    IntentForwarder(IntentReceiver receiver, Intent firstIntent, Intent secondIntent) {
        this.receiver = receiver;
        this.firstIntent = firstIntent;
        this.secondIntent = secondIntent;
    }

    @Override
    public final void run() {
        receiver.dispatchFirst(firstIntent);
        receiver.dispatchSecond(secondIntent);
    }
}
