/*
 * Turns seconds into clock-style durations, and millisecond timestamps into localized relative
 * labels: minutes, hours or days ago, or a day and month for older times. The labels come from
 * string resources read through the caller's context. Day counts and older dates are read through
 * one shared Calendar, which getRelativeTime repositions on every call that reaches those
 * branches.
 */
package app.ui.helpers

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import me.melsavex.app.R

object DateFormatter {
    private val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)
    private val timeFormat = SimpleDateFormat("dd/MM", Locale.US)
    /**
     * Shared between calls: getRelativeTime sets its time several times per call, so afterwards it
     * holds whichever date was set last.
     */
    val calendar: Calendar = Calendar.getInstance()

    /**
     * Input is in seconds, and hours wrap at 24, so whole days are dropped: 3725 gives 01:02:05,
     * 125 gives 02:05, and 90000 gives 01:00:00.
     */
    fun formatDuration(duration: Long): String {
        val seconds = duration % 60
        val minutes = (duration / 60) % 60
        val hours = (duration / 3600) % 24
        return if (hours > 0) String.format("%02d:%02d:%02d", hours, minutes, seconds)
        else String.format("%02d:%02d", minutes, seconds)
    }

    /** The names callers use: format(seconds) is formatDuration, format/formatTime with a context are getRelativeTime. */
    fun format(duration: Long): String = formatDuration(duration)

    fun format(context: Context, targetMs: Long, currentMs: Long): String = getRelativeTime(context, targetMs, currentMs)

    fun formatTime(context: Context, time: Long, now: Long): String = getRelativeTime(context, time, now)

    fun getRelativeTime(context: Context, time: Long, now: Long): String {
        val timeDifference = now - time
        val cal = calendar
        return when {
            // 604800000 ms is seven days. A time later than now gives a negative difference, which
            // lands here and then, being under 1000, reads as just in time.
            timeDifference < 604800000 -> {
                when {
                    timeDifference >= 1000 -> {
                        val timeInSeconds = timeDifference / 1000
                        when {
                            timeInSeconds >= 60 -> {
                                val timeInMinutes = timeInSeconds / 60
                                when {
                                    timeInMinutes < 60 -> {
                                        context.getString(R.string.time_minutes_ago, timeInMinutes)
                                    }
                                    // timeInMinutes / 60 is whole hours, so 1439 minutes still
                                    // shows 23 hours.
                                    timeInMinutes / 60 < 24 -> {
                                        context.getString(R.string.time_hours_ago, timeInMinutes / 60)
                                    }
                                    else -> {
                                        // Days are counted between calendar dates, not in 24-hour
                                        // blocks: from 23:00 on the 1st to 01:00 on the 3rd is 26
                                        // hours but 2 days. timeDifference + time equals now.
                                        cal.time = Date(time)
                                        val deliveryDay = cal.get(Calendar.DAY_OF_MONTH)
                                        val deliveryMonth = cal.get(Calendar.MONTH) + 1
                                        val deliveryYear = cal.get(Calendar.YEAR)

                                        cal.time = Date(timeDifference + time)
                                        val currentDay = cal.get(Calendar.DAY_OF_MONTH)
                                        val currentMonth = cal.get(Calendar.MONTH) + 1
                                        val currentYear = cal.get(Calendar.YEAR)

                                        val deliveryDate = "$deliveryDay/$deliveryMonth/$deliveryYear"
                                        val currentDate = "$currentDay/$currentMonth/$currentYear"

                                        // The d/M/yyyy strings parse back under dd/MM/yyyy as
                                        // midnight of each date in the default time zone, and the
                                        // whole-day division counts the dates between them. If
                                        // parsing fails, the label shows -1.
                                        val sdf = SimpleDateFormat("dd/MM/yyyy")
                                        var daysInBetween = -1L

                                        try {
                                            val deliveryDateObj = sdf.parse(deliveryDate)
                                            val currentDateObj = sdf.parse(currentDate)
                                            val diffInMillis = currentDateObj.time - deliveryDateObj.time
                                            daysInBetween = Math.abs(diffInMillis / (1000 * 60 * 60 * 24))
                                        } catch (e: Exception) {
                                        }

                                        context.getString(R.string.time_days_ago, daysInBetween)
                                    }
                                }
                            }
                            else -> {
                                context.getString(R.string.just_in_time)
                            }
                        }
                    }
                    else -> {
                        context.getString(R.string.just_in_time)
                    }
                }
            }
            else -> {
                // Seven days or more: the day and month-plus-one (Calendar months start at 0),
                // with the year added only when it differs from now's year.
                cal.time = Date(now)
                val currentYear = cal.get(Calendar.YEAR)

                cal.time = Date(time)
                val day = cal.get(Calendar.DAY_OF_MONTH)
                val month = cal.get(Calendar.MONTH)
                val year = cal.get(Calendar.YEAR)
                val additionalYear = if (currentYear != year) year else null

                if (additionalYear == null) {
                    context.getString(R.string.day_month_ago, day, month + 1)
                } else {
                    context.getString(R.string.day_month_year_ago, day, month + 1, additionalYear)
                }
            }
        }
    }
}
