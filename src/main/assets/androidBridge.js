  // Android: messages go through the CoreWebViewAndroid interface (CoreWebViewAndroidBridge.onMessage).
  function sendToNative(topic, method, payload, uuid) {
    window.CoreWebViewAndroid.onMessage(topic, method, payload, uuid);
  }
