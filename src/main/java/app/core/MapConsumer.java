/*
 * Callback interface that receives a raw Map of values through onResult.
 */
package app.core;

import java.util.Map;

public interface MapConsumer {
    void onResult(Map values);
}
