/*
 * Builds the request body for a media-processing assembly. An AssemblyType supplies the notify URL
 * and template id, Step.getDefaultSteps fills in storage paths for the signed-in user, and
 * TransloaditAuth adds a key with an expiry.
 */
package com.renlabex.app.android.model.transloadit;

import com.renlabex.app.android.model.Model;

import java.util.Map;

public class Assembly extends Model {
  public enum AssemblyType {
    ASSEMBLY_TYPE_SOUND (null,"YOUR_TRANSLOADIT_TEMPLATE_ID");

    private String notifyUrl;
    private String templateId;

    AssemblyType(final String notifyUrl, final String templateId) {
      this.notifyUrl = notifyUrl;
      this.templateId = templateId;
    }

    public String getNotifyUrl() {
      return notifyUrl;
    }

    public String getTemplateId() {
      return templateId;
    }
  }

  public String notifyUrl;
  public String templateId;
  public Map<String, Step> steps;
  public TransloaditAuth auth;

  public Assembly(final AssemblyType assemblyType) {
    this.notifyUrl = assemblyType.getNotifyUrl();
    this.templateId = assemblyType.getTemplateId();
    // This is null when the session has no user, so steps can be absent from the body.
    this.steps = Step.getDefaultSteps(assemblyType);

    this.auth = TransloaditAuth.createAuth();
  }

  public Assembly() {}
}
