/*
 * Holds the settings of one reply input and turns them into Android's platform RemoteInput through
 * its builder. The array form converts holders one by one and keeps their order.
 */
package unnamed;

import android.app.RemoteInput;
import android.os.Bundle;

import java.util.Set;

public final class RemoteInputHolder {
    private CharSequence label;
    private String resultKey;
    private Bundle extras;
    private Set<String> allowedDataTypes;
    private boolean allowFreeFormInput;
    private CharSequence[] choices;

    static RemoteInput toPlatform(RemoteInputHolder holder) {
        // Copies the result key, label, choices, free-form flag and extras into the builder; the
        // allowed data types are not passed on.
        return new RemoteInput.Builder(holder.getResultKey()).setLabel(holder.getLabel()).setChoices(holder.getChoices()).setAllowFreeFormInput(holder.getAllowFreeFormInput()).addExtras(holder.getExtras()).build();
    }

    static RemoteInput[] toPlatformArray(RemoteInputHolder[] holders) {
        // A null array gives null rather than an empty array, while an empty array gives an empty
        // result.
        if (holders == null) {
            return null;
        }
        RemoteInput[] result = new RemoteInput[holders.length];
        for (int i = 0; i < holders.length; i++) {
            // A null element throws a NullPointerException when toPlatform reads its result key.
            result[i] = toPlatform(holders[i]);
        }
        return result;
    }

    public CharSequence[] getChoices() {
        return choices;
    }

    public CharSequence getLabel() {
        return label;
    }

    public boolean getAllowFreeFormInput() {
        return allowFreeFormInput;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Set<String> getAllowedDataTypes() {
        return allowedDataTypes;
    }

    public String getResultKey() {
        return resultKey;
    }
}
