/*
 * Hands the widget host a new WidgetRemoteViewsFactory, built from this service and the binding
 * intent, each time the list adapter set in WidgetProvider is bound.
 */
package com.fennozo.clean.desktop;

import app.module.core.widget.WidgetRemoteViewsFactory;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class WidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new WidgetRemoteViewsFactory(this, intent);
    }
}
