/*
 * Converts a user's SMS-acceptance date from yyyy-MM-dd text into the view model's dateFormat, as
 * an androidx Function mapping User to String.
 */
package app.callbacks2

import androidx.arch.core.util.Function
import com.hyperin.citycon.community.viewmodels.CityconProfilePermissionsViewModel
import com.hyperin.user.model.User
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

class SmsAcceptedDateFormatter(val viewModel: CityconProfilePermissionsViewModel) : Function<User, String> {
    override fun apply(input: User?): String {
        return try {
            // A null user or date, a mismatched pattern, or any other exception while parsing or
            // formatting yields an empty string rather than propagating.
            LocalDate.parse(
                input?.smsSendingAcceptedDate,
                DateTimeFormat.forPattern("yyyy-MM-dd")
            ).toString(viewModel.dateFormat)
        } catch (e: Exception) {
            ""
        }
    }
}
