/*
 * A process-wide singleton keeps one receiver per tag in a concurrent map, so register, unregister
 * and post may be called from any thread. post first moves itself onto the main thread when
 * needed. It looks up the receiver only at delivery time, so whoever is registered when the hop
 * runs gets the message.
 */
package ad.loader2;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands text messages between the SDK's screens and their managers: one receiver per tag,
 * messages delivered on the main thread, and dropped when nobody listens.
 */
public class MessageBus {

    public interface MessageReceiver {
        void receiveMessage(String message);
    }

    private static final MessageBus INSTANCE = new MessageBus();

    private final Map<String, MessageReceiver> receivers = new ConcurrentHashMap<>();

    public static MessageBus getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces any receiver already on the tag.
     */
    public void register(String tag, MessageReceiver receiver) {
        // ConcurrentHashMap rejects a null tag or receiver with an exception.
        receivers.put(tag, receiver);
    }

    public void unregister(String tag) {
        receivers.remove(tag);
    }

    public void post(final String tag, final String message) {
        // Off the main thread the call re-posts itself to the main looper and returns at once; the
        // second pass finds the main looper and delivers.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    post(tag, message);
                }
            });
            return;
        }
        // With no receiver on the tag the message is dropped, not queued for a later register.
        MessageReceiver receiver = receivers.get(tag);
        if (receiver != null) {
            receiver.receiveMessage(message);
        }
    }
}
