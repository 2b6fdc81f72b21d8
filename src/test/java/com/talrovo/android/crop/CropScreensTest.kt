/*
 * Drives the crop screen and the extra-options screen through Robolectric the way callers open
 * them, plus the host name field that reveals an avatar. The crop test writes a two-colour PNG,
 * answers the screen's chooser dialog and its request for a result with that file, waits for the
 * image to load, saves, and checks that the square output keeps red above blue. The options tests
 * toggle a switch and read the Options object back from the shared current event and from the
 * result intent. The application's backend is closed after every test.
 */
package com.talrovo.android.crop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.talrovo.R
import com.talrovo.StartProgram
import com.talrovo.android.flows.freecreate.crop.CropActivity
import com.talrovo.android.flows.freecreate.crop.CropView
import com.talrovo.android.flows.freecreate.forms.CreateAvatarFieldView
import com.talrovo.android.flows.freecreate.forms.RequiredValidator
import com.talrovo.android.flows.freecreate.forms.ValidationResult
import com.talrovo.android.invitation.create.AdditionalOptionsActivity
import com.talrovo.android.widgets.AvatarWidget
import com.talrovo.android.models.v3.event.Options
import staticvalues.StaticFieldValue
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The picture crop screen and the form's extra options, each as the program opens them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartProgram.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CropScreensTest {
    /**
     * A getter, so each use reads the current Robolectric application and casts it to the
     * program's Application type, which exposes backend and cacheDir.
     */
    private val app get() = RuntimeEnvironment.getApplication() as StartProgram.Application

    @After
    fun closeBackend() = app.backend.close()

    @Test
    fun cropsAPictureChosenFromTheGalleryToItsSquare() {
        // A picture whose top half is red and bottom half blue.
        val picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        // The first drawColor fills all 200x100 pixels red; clipRect then limits the blue fill to
        // rows 50 to 99.
        Canvas(picture).apply { drawColor(Color.RED); clipRect(0, 50, 200, 100); drawColor(Color.BLUE) }
        // PNG is lossless, so the sampled colours survive the round trip; the file sits in
        // cacheDir so its file URI can be handed back as the gallery result.
        val file = File(app.cacheDir, "picture.png").apply { outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) } }

        // The crop type extra is passed as it stands; the assertions below expect a square result
        // for it.
        val start = Intent(app, CropActivity::class.java).putExtra("uyoType", "photo_square")
        val screen = Robolectric.buildActivity(CropActivity::class.java, start).setup().get()
        val chooser = ShadowDialog.getLatestDialog() as AlertDialog
        // Clicks the chooser's second entry; the next lines show it starts an activity for result
        // with request code 2, and the screen then receives the file's URI as if the user had
        // picked it.
        chooser.listView.let { it.performItemClick(it.adapter.getView(1, null, it), 1, 1) }
        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(2, pick.requestCode)
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))

        val cropView = screen.findViewById<CropView>(R.id.cropView)
        val photo = cropView.getChildAt(0) as android.widget.ImageView
        // The drawable may appear only after work outside the main looper finishes, so each round
        // idles the looper and sleeps 50 ms, giving up after 100 rounds, about 5 seconds, which
        // then fails assertNotNull.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (photo.drawable != null) break
            Thread.sleep(50)
        }
        assertNotNull(photo.drawable)
        screen.findViewById<android.view.View>(R.id.saveButton).performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The result carries a file path under the CroppedBitmap extra, not the bitmap itself.
        val bytes = File(shadowOf(screen).resultIntent.getStringExtra("CroppedBitmap")!!).readBytes()
        val cropped = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // The expected side is the smaller dimension of the crop view; a 320x480 view, for
        // example, gives a 320x320 output.
        val side = minOf(cropView.width, cropView.height)
        assertEquals(side, cropped.width)
        assertEquals(side, cropped.height)
        // Sampling the middle column two rows from the top and three from the bottom (rows 2 and
        // 317 for a side of 320) checks that the crop kept red above blue.
        assertEquals(Color.RED, cropped.getPixel(side / 2, 2))
        assertEquals(Color.BLUE, cropped.getPixel(side / 2, side - 3))
    }

    @Test
    fun setsTheExtraOptionsOfTheEventBeingCreated() {
        // Started with no extras, the screen begins from defaults, with the allow-guest-number
        // switch off.
        val screen = Robolectric.buildActivity(AdditionalOptionsActivity::class.java).setup().get()
        val allowGuestNumber = screen.findViewById<android.widget.Switch>(R.id.allowGuestNumberSwitch)
        // Runs posted UI work so the switch shows its loaded state before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, allowGuestNumber.isChecked)

        allowGuestNumber.performClick()
        screen.findViewById<android.view.View>(R.id.saveButton).performClick()
        @Suppress("DEPRECATION") screen.onBackPressed()

        // Both the shared current event and the returned Options carry the toggled flag, while the
        // untouched private-guestlist flag stays false.
        assertEquals(true, StaticFieldValue.currentEvent().options.mEventOptionAllowGuestNumber)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        @Suppress("DEPRECATION")
        val returned = shadowOf(screen).resultIntent.getSerializableExtra("ADDITIONAL_OPTIONS_EXTRA") as Options
        assertEquals(true, returned.mEventOptionAllowGuestNumber)
        assertEquals(false, returned.mEventOptionPrivateGuestlist)
    }

    @Test
    fun showsTheOptionsItsCallerPassedAndHandsThemBackEdited() {
        // The private-guestlist flag is set in the constructor; the maximum of 42 guests is
        // enabled afterwards in apply.
        val passed = Options(mEventOptionPrivateGuestlist = true).apply { mEventOptionSetMaxGuests = true; mEventOptionMaxGuests = 42 }
        val start = Intent(app, AdditionalOptionsActivity::class.java).putExtra("ADDITIONAL_OPTIONS_EXTRA", passed)
        val screen = Robolectric.buildActivity(AdditionalOptionsActivity::class.java, start).setup().get()
        val allowGuestNumber = screen.findViewById<android.widget.Switch>(R.id.allowGuestNumberSwitch)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(false, true), listOf(allowGuestNumber.isChecked, screen.findViewById<android.widget.Switch>(R.id.privateGuestlistSwitch).isChecked))

        allowGuestNumber.performClick()
        // No save click here: back alone returns the edited options, and the fields the screen did
        // not touch come back as they were passed.
        @Suppress("DEPRECATION") screen.onBackPressed()

        @Suppress("DEPRECATION")
        val returned = shadowOf(screen).resultIntent.getSerializableExtra("ADDITIONAL_OPTIONS_EXTRA") as Options
        assertEquals(listOf(true, true, 42), listOf(returned.mEventOptionAllowGuestNumber, returned.mEventOptionPrivateGuestlist, returned.mEventOptionMaxGuests))
    }

    @Test
    fun showsTheHostsAvatarOnceTheNameIsValid() {
        // A bare AppCompatActivity gives the field view an activity context outside any real
        // screen.
        val caller = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        val host = CreateAvatarFieldView(caller).apply { validators = listOf(RequiredValidator()) }
        val avatar = host.findViewById<AvatarWidget>(R.id.fieldAvatar)
        // With no text the required validator reports BLANK_OR_NULL, and the avatar stays GONE,
        // taking no layout space.
        assertEquals(ValidationResult.BLANK_OR_NULL, host.validate(true, null))
        assertEquals(android.view.View.GONE, avatar.visibility)

        // Once the name is valid the avatar shows, the field icon turns INVISIBLE so it keeps its
        // space, and userId becomes the first word of the entered name.
        host.setText("Ann Lee Smith")
        assertEquals(ValidationResult.VALID, host.validate(true, null))
        assertEquals(android.view.View.VISIBLE, avatar.visibility)
        assertEquals(android.view.View.INVISIBLE, host.findViewById<android.view.View>(R.id.fieldIcon).visibility)
        assertEquals("Ann", host.userId)
    }
}
