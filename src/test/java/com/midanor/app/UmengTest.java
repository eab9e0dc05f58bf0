package com.midanor.app;

import org.junit.Test;

/** Umeng keeps its state for the process, so this runs in a JVM of its own (see pom.xml). */
public class UmengTest extends AppTestBase {
  @Test
  public void umengCallsReachTheSdk() throws Exception {
    launch();
    ToolsModule tools = tools();
    tools.UMengEvent("play", "song");
    tools.UMengEvent("share", null);
    tools.UMengProfileLogin("u1", "WX");
    awaitLog("MobclickAgent", "\"play\":\"song\"");
    awaitLog("MobclickAgent", "\"id\":\"share\"");
    // Each sign-in is logged with the next event, and a null provider as _adhoc.
    tools.UMengProfileLogin("u2", null);
    awaitLog("MobclickAgent", "\"active_user\":{\"provider\":\"WX\",\"puid\":\"u1\"}");
    tools.UMengProfileLogin("u3", "QQ");
    awaitLog("MobclickAgent", "\"active_user\":{\"provider\":\"_adhoc\",\"puid\":\"u2\"}");
  }
}
