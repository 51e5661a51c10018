package com.dorvobex.common

import android.app.Activity
import android.app.Application
import android.os.Bundle
import kotlin.reflect.KClass

/**
 * The stack of live activities, kept by registering the instance as the application's
 * ActivityLifecycleCallbacks.
 */
class ActivityManager private constructor() : Application.ActivityLifecycleCallbacks {

    /**
     * Kept in creation order, so the last element is the most recently created activity that is
     * still alive.
     */
    private val activities = mutableListOf<Activity>()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        private val instance = ActivityManager()

        @JvmStatic
        fun getInstance(): ActivityManager = instance

        /** Finishes every live activity of the given class. */
        @JvmStatic
        fun finishActivity(clazz: KClass<out Activity>) {
            // filter builds a new list before any finish() runs, so removals from activities
            // during finishing don't change what is iterated.
            instance.activities.filter { clazz.isInstance(it) }.forEach { it.finish() }
        }
    }
}
