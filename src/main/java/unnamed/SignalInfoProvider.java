package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public final class SignalInfoProvider implements ManagedProvider<SignalInfo> {

  private final SignalCollector signals;
  private final Context context;
  private final String appId;
  private final TaskRunner taskRunner;

  /**
   * @param signals may be null, in which case nothing is collected
   */
  public SignalInfoProvider(
      @Nullable SignalCollector signals,
      Context context,
      String appId,
      TaskRunner taskRunner) {
    this.signals = signals;
    this.context = context;
    this.appId = appId;
    this.taskRunner = taskRunner;
  }

  @Override
  public final Task<SignalInfo> provide() {
    // The JSON is built inside the submitted task, not during provide(), so collection happens
    // when taskRunner runs it.
    return taskRunner.submit(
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
