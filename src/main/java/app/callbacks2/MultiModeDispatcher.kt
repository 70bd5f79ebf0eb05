/*
 * Packs several unrelated callbacks into one class: each constructor records a kind code and the
 * captured object, and each override casts target to what its mode needs. Only onResponse branches
 * on kind. Kind 5 posts a success event to the number-confirmation view model. Kind 6 passes the
 * feedback-server text to a listener. Any other kind fills the testing-environment spinner from a
 * server listing, in a fixed order: restore the controls, reset the list to the default entry,
 * parse the rows, then rebuild the adapter and selection listener.
 */
package app.callbacks2

import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Spinner
import androidx.arch.core.util.Function
import com.android.volley.Response
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.messaging.j_2
import com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo
import com.hyperin.citycon.community.viewmodels.CityconProfilePermissionsViewModel
import com.hyperin.citycon.community.viewmodels.ConfirmNumberViewModel
import com.hyperin.hyperinutils.R
import com.hyperin.hyperinutils.architecture.ArchitectureEvent
import com.hyperin.hyperinutils.testing.TestingEnvironmentSetupActivity
import com.hyperin.hyperinutils.testing.TestingEnvironmentSetupActivityOnCreateListener
import com.hyperin.user.model.User
import java.lang.reflect.Type
import org.apache.commons.lang3.reflect.Typed
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import kotlin.jvm.functions.Function1

// kind tells which of the callbacks below an instance serves; target is that callback's captured object
class MultiModeDispatcher private constructor(val kind: Int, val target: Any) : Deferred.DeferredHandler<Any?>,
        OnCompleteListener<Any?>, Continuation<Any?, Any?>, Function<User, String>, Response.Listener<String>,
        Typed<Type> {
    /**
     * Kind codes do not follow declaration order; onResponse relies on 5 and 6 and sends every
     * other kind, including 7, to the environment branch.
     */
    constructor(target: Task<FirebaseRemoteConfigInfo>) : this(3, target)
    constructor(target: CrashlyticsNativeComponentDeferredProxy) : this(1, target)
    constructor(target: j_2.a_2) : this(2, target)
    constructor(target: CityconProfilePermissionsViewModel) : this(4, target)
    constructor(target: ConfirmNumberViewModel) : this(5, target)
    constructor(target: TestingEnvironmentSetupActivity) : this(7, target)
    constructor(target: Type) : this(8, target)
    constructor(target: Function1<*, *>) : this(6, target)

    /**
     * Ignores the incoming task and returns the captured task's result, which Task.getResult only
     * yields once that task has completed successfully.
     */
    override fun then(task: Task<Any?>): Any? =
        (target as Task<*>).result as FirebaseRemoteConfigInfo?

    override fun handle(provider: Provider<Any?>) {
        // Forwards the captured proxy and the newly available provider to the static a helper.
        CrashlyticsNativeComponentDeferredProxy.a(
            target as CrashlyticsNativeComponentDeferredProxy,
            provider
        )
    }

    /**
     * Calls a on the captured object whatever the task's outcome, because the task itself is never
     * inspected.
     */
    override fun onComplete(task: Task<Any?>) {
        (target as j_2.a_2).a()
    }

    /**
     * Parses the email-acceptance date as yyyy-MM-dd and renders it in the view model's
     * dateFormat; any exception, such as a missing or malformed date, yields an empty string.
     */
    override fun apply(user: User?): String {
        val viewModel = target as CityconProfilePermissionsViewModel
        return try {
            LocalDate.parse(
                user?.emailSendingAcceptedDate,
                DateTimeFormat.forPattern("yyyy-MM-dd")
            ).toString(viewModel.dateFormat)
        } catch (e: Exception) {
            ""
        }
    }

    override fun onResponse(response: String?) {
        when (kind) {
            5 -> {
                val viewModel = target as ConfirmNumberViewModel
                viewModel.successEvent.value = ArchitectureEvent(true)
            }
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val successListener = target as Function1<String, Unit>
                Log.d("Feedback", "Sent feedback to server")
                // The non-null assertion throws if the request delivered a null body.
                successListener.invoke(response!!)
            }
            else -> {
                val activity = target as TestingEnvironmentSetupActivity
                // The progress indicator is hidden and Save re-enabled before parsing, so the
                // controls recover even when parsing fails.
                activity.findViewById<ProgressBar>(R.id.progress_circular).visibility = View.INVISIBLE
                activity.findViewById<Button>(R.id.save).isEnabled = true
                activity.onEnvironmentsLoaded()
                // Clearing first keeps repeated responses from piling up entries, and it pins the
                // default environment at index 0.
                activity.environments.clear()
                activity.environments.add(activity.defaultEnvironment.value)
                val text = response!!
                try {
                    // each line holds one environment as four comma-separated values; the newline
                    // that ends the last line opens no further one
                    activity.environments.addAll(text.trimEnd().split("\n").map { line ->
                        val parts = line.split(",")
                        // Any line with fewer than four fields throws, and since map finishes
                        // before addAll, none of the parsed rows are kept. For example, a body of
                        // one four-field line plus a newline trims to a single line and adds one
                        // Environment.
                        TestingEnvironmentSetupActivity.Environment(parts[0], parts[1], parts[2], parts[3])
                    })
                } catch (e: Exception) {
                    // After the error the method still builds the spinner, which then offers only
                    // the default entry.
                    activity.showError("Error parsing environments")
                }
                // Names come from the list in order, so spinner position i matches environments[i]
                // for the selection listener.
                val adapter = ArrayAdapter(
                    activity,
                    R.layout.testing_environment_spinner_item,
                    activity.environments.map { it.name }
                )
                adapter.setDropDownViewResource(R.layout.testing_environment_spinner_dropdown_item)
                activity.findViewById<Spinner>(R.id.spinner).adapter = adapter
                activity.findViewById<Spinner>(R.id.spinner).onItemSelectedListener =
                    TestingEnvironmentSetupActivityOnCreateListener(activity)
                // The spinner is enabled only after its adapter and listener are in place.
                activity.findViewById<Spinner>(R.id.spinner).isEnabled = true
            }
        }
    }

    /**
     * Returns the captured Type as is, which is valid only for an instance built with the Type
     * constructor.
     */
    override fun getType(): Type {
        return target as Type
    }
}
