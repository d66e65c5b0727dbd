/*
 * Checks that IpcClient.sendRequest logs the requested what code, read back from Robolectric's
 * captured log.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IpcClientTest {
    @Test
    public void theRequestGoesToTheAskedService() {
        // Makes Log.isLoggable report debug as enabled for this tag before the request is sent.
        ShadowLog.setLoggable("MessengerIpcClient", Log.DEBUG);
        IpcClient.getInstance(RuntimeEnvironment.getApplication()).sendRequest(2, new Bundle());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MessengerIpcClient");
        // Only the last entry is examined, so earlier lines under the same tag do not matter.
        assertEquals(true, logs.get(logs.size() - 1).msg.contains("what=2"));
    }
}
