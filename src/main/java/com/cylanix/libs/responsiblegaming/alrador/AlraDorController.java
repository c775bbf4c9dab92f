/*
 * Declares showing an AlraDor view for a given app domain and dismissing it.
 */
package com.cylanix.libs.responsiblegaming.alrador;

import app.config3.AppDomain2;

public interface AlraDorController {
    void dismiss();

    void show(AppDomain2 appDomain);
}
