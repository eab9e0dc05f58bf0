package com.midanor.app;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The app's start (README): Android makes MainApplication and MainActivity from the manifest. */
public class StartTest extends AppTestBase {
  @Test
  public void startsReactWithToolsModule() {
    launch();
    // JS finds the module by this name, so getName must answer ToolsModule.
    assertTrue(reactContext().getNativeModule("ToolsModule") instanceof ToolsModule);
  }
}
