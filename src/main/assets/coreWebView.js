// The page's side of the web view bridge (injected by BridgeUseCase at each page start).
// window.coreWebView.postMessage(topic, method, payload) sends a message to the app's plugins and returns a promise
// of the answer; the app answers through coreWebView.private.resolvePromise(uuid, ok, value).
(function () {
  if (window.coreWebView && window.coreWebView.private) return;
  var nativeCapabilities = window.coreWebView;
  var pending = {};
  var counter = 0;

  function nextId() {
    counter += 1;
    return 'cwv-' + Date.now() + '-' + counter;
  }

  //{{replace me}}

  window.coreWebView = {
    postMessage: function (topic, method, payload) {
      var uuid = nextId();
      var body = payload === undefined || payload === null ? null
        : (typeof payload === 'string' ? payload : JSON.stringify(payload));
      return new Promise(function (resolve, reject) {
        pending[uuid] = { resolve: resolve, reject: reject };
        sendToNative(topic, method, body, uuid);
      });
    },
    send: function (topic, method, payload) {
      var body = payload === undefined || payload === null ? null
        : (typeof payload === 'string' ? payload : JSON.stringify(payload));
      sendToNative(topic, method, body, null);
    },
    capabilities: function () {
      if (!nativeCapabilities || !nativeCapabilities.getNativeCapabilities) return { capabilities: [] };
      return JSON.parse(nativeCapabilities.getNativeCapabilities());
    },
    private: {
      resolvePromise: function (uuid, ok, value) {
        var entry = pending[uuid];
        if (!entry) return;
        delete pending[uuid];
        if (ok) entry.resolve(value); else entry.reject(new Error(value));
      }
    }
  };
  window.dispatchEvent(new Event('coreWebViewReady'));
})();
