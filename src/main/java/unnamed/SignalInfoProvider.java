package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public final class SignalInfoProvider implements ManagedProvider<SignalInfo> {

  private final SignalCollector signals;
  private final Context context;
  private final String appId;
  private final TaskRunner timeSource;

  /**
   * @param signals may be null, in which case nothing is collected
   */
  public SignalInfoProvider(
      @Nullable SignalCollector signals,
      Context context,
      String appId,
      TaskRunner timeSource) {
    this.signals = signals;
    this.context = context;
    this.appId = appId;
    this.timeSource = timeSource;
  }

  @Override
  public final Task<SignalInfo> provide() {
    // The JSON is built inside the submitted task, not during provide(), so collection happens
    // when timeSource runs it.
    return timeSource.submit(
        () -> {
          var json = new JSONObject();
          // When there is no collector, the result wraps an empty JSONObject.
          if (signals != null) {
            signals.collect(context, appId, json);
          }
          return new SignalInfo(json);
        }
    );
  }
}
