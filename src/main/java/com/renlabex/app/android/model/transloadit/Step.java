/*
 * Describes one storage step of an assembly: a bucket, its region, a credentials name and a target
 * path. getDefaultSteps builds the steps for an assembly type as a map keyed "export" and "save",
 * with each path placed under the current user's id.
 */
package com.renlabex.app.android.model.transloadit;

import com.renlabex.app.android.model.Model;
import com.renlabex.app.android.model.User;
import com.renlabex.app.android.utility.Session;

import java.util.HashMap;
import java.util.Map;

public class Step extends Model {
  public String bucket;
  public String path;
  public String bucketRegion;
  public String credentials;

  public Step(final String path) {
    this.bucket = "sp-prod-au";
    this.bucketRegion = "ap-southeast-2";
    this.credentials = "education-production";
    this.path = path;
  }

  public Step() {}

  public static Map<String, Step> getDefaultSteps(final Assembly.AssemblyType assemblyType) {
    final User user = Session.getUser();
    if (user == null) {
      return null;
    }

    final Map<String, Step> steps = new HashMap<>(2);

    switch (assemblyType) {
      case ASSEMBLY_TYPE_SOUND:
        // The ${...} parts stay literal text here, because Java does not expand them.
        steps.put("export", new Step("uploads/comment/" + user.id + "/comment_audio_${assembly.id}_${previous_step.name}"));

        steps.put("save", new Step("media/comment/" + user.id + "/comment_audio_${assembly.id}_original"));

        return steps;
      default:
        return null;
    }
  }
}
