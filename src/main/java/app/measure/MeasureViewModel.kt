/*
 * ViewModel that keeps only its AuthCoordinator; the Context isn't stored.
 */
package app.measure

import android.content.Context
import androidx.lifecycle.ViewModel
import app.auth.AuthCoordinator

class MeasureViewModel(context: Context, val useCase: AuthCoordinator) : ViewModel(){

}
