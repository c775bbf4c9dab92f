// screen.orientation.lock/unlock through the app (CoreWebViewScreenOrientation), which answers "success" or "error:...".
(function () {
  var bridge = window.CoreWebViewScreenOrientation;
  if (!bridge || !window.screen) return;
  var orientation = window.screen.orientation || {};
  orientation.lock = function (type) {
    var answer = bridge.lock(String(type));
    return answer === 'success' ? Promise.resolve() : Promise.reject(new Error(answer.replace(/^error:/, '')));
  };
  orientation.unlock = function () {
    bridge.unlock();
  };
  try {
    if (!window.screen.orientation) Object.defineProperty(window.screen, 'orientation', { value: orientation });
  } catch (e) {}
})();
