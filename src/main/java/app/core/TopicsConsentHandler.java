/*
 * Copies one string from the signal map, parsed as a boolean, into the AdPreferences that
 * RuntimeServices holds as its current state.
 */
package app.core;

import android.text.TextUtils;

import flags.FlagStore;
import runtime.RuntimeServices;
import support.AdPreferences;

import java.util.HashMap;
import java.util.Map;

// Applies the topics ad personalization setting from the signal map when the feature flag is enabled.
public final class TopicsConsentHandler implements ClientSignalHandler {

  private static final String TOPICS_AD_PERSONALIZATION_ALLOWED =
      "is_topics_ad_personalization_allowed";

  @Override
  public final void handle(Map map) {
    FlagKey topicsFlag = Flags.topicsPersonalization;
    // The HashMap casts run only when the flag is on, and then the caller must pass a HashMap.
    if (((Boolean) FlagStore.instance.values.read(topicsFlag))
        && ((HashMap) map).isEmpty() == false) {
      String consent = (String) ((HashMap) map).get(
          TOPICS_AD_PERSONALIZATION_ALLOWED);
      // A missing or empty value changes nothing; any text other than true, in any letter case,
      // parses to false.
      if (TextUtils.isEmpty(consent) == false) {
        boolean isConsentTrue =
            Boolean.parseBoolean(consent);
        ((AdPreferences)
            RuntimeServices.instance.state.current())
            .setTopicsAdPersonalizationAllowed(isConsentTrue);
      }
    }
  }
}
