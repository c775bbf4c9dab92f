/*
 * Renders the one-time-code entry step of a phone verification flow from a PhoneModuleUiState and
 * reports every user action back as a PhoneModuleUiEvent through one handler. OtpInputScreen lays
 * out a headline, a single text field for the whole code, an optional error row, a submit button
 * and either a resend countdown or resend/change-number links. Nothing is stored locally: the
 * field shows state.otpDigits and each edit is sent as OtpInputChanged, so what appears depends on
 * the state holder writing the value back. The isOtpSubmitting flag disables the field, shows
 * loading on the button, hides the countdown and greys the links.
 */
package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telrofen.welcome_obf.IncodeButton
import com.telrofen.welcome_obf.IncodeThemePreview
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneModuleUiEvent
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneModuleUiState

@Composable
public fun OtpInputScreen(
  state: PhoneModuleUiState,
  onEventHandler: (PhoneModuleUiEvent) -> Unit,
) {
  // The outer column fills the screen and imePadding lifts the content above the soft keyboard.
  Column(
    modifier =
        Modifier.fillMaxSize()
            .padding(horizontal = 24.dp)
            .imePadding(),
    horizontalAlignment = Alignment.CenterHorizontally,
    verticalArrangement = Arrangement.Top,
  ) {
    // The weight takes the space left inside the outer column, heightIn caps it at 420dp, and
    // verticalScroll lets the content scroll when it is taller than that, such as on small screens
    // with the keyboard open.
    Column(
      modifier =
          Modifier.weight(1f, fill = true)
              .fillMaxWidth()
              .heightIn(max = 420.dp)
              .verticalScroll(
                  state = rememberScrollState(),
                ),
      horizontalAlignment = Alignment.CenterHorizontally,
      verticalArrangement = Arrangement.Top,
    ) {
      Spacer(modifier = Modifier.height(24.dp))

      Text(
        text = state.otpHeadline,
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        style = IncodeTheme.typography.h2,
      )

      Spacer(modifier = Modifier.height(32.dp))

      // The field is disabled while submitting, so its focus effect focuses it again once
      // isOtpSubmitting returns to false.
      PhoneOtpUnifiedField(
        value = state.otpDigits,
        enabled = !state.isOtpSubmitting,
        error = state.showWrongOtp,
        onEventHandler = onEventHandler,
      )

      // The same showWrongOtp flag also turns the field border negative, so the icon, the message
      // and the red border appear together.
      if (state.showWrongOtp) {
        Spacer(modifier = Modifier.height(8.dp))
        Row(
          modifier = Modifier.fillMaxWidth(),
          verticalAlignment = Alignment.CenterVertically,
          horizontalArrangement = Arrangement.Start,
        ) {
          Icon(
            painter = painterResource(R.drawable.onboard_sdk_ic_fail),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = IncodeTheme.colorScheme.textStatusNegative,
          )
          Spacer(modifier = Modifier.width(4.dp))
          Text(
            text = stringResource(R.string.onboard_sdk_sms_otp_incorrect_code),
            style =
                IncodeTheme.typography.paragraphMedium.copy(
                  color = IncodeTheme.colorScheme.textStatusNegative,
                ),
          )
        }
      }

      Spacer(modifier = Modifier.height(8.dp))

      val submitText = stringResource(R.string.onboard_sdk_phone_number_btn_continue)
      // The button stays enabled while a submit is in flight even if the input is not reported
      // valid: otpInputIsValid=false with isOtpSubmitting=true still gives true.
      val isSubmitEnabled = state.otpInputIsValid || state.isOtpSubmitting
      val isOtpSubmitting = state.isOtpSubmitting

      // Each click sends OtpSubmitClicked; whether clicks get through is left to the enabled and
      // loading values passed to the button.
      IncodeButton(
        modifier = Modifier.fillMaxWidth(),
        onClick = { onEventHandler(PhoneModuleUiEvent.OtpSubmitClicked) },
        text = submitText,
        enabled = isSubmitEnabled,
        loading = isOtpSubmitting,
      )

      Spacer(modifier = Modifier.height(12.dp))

      val cooldown = state.otpCountdownSeconds
      // The countdown is hidden while submitting, so the else branch can then show the links in
      // their greyed form. For example, cooldown=30 with isOtpSubmitting=true shows the links if
      // canResendOtp is set, and nothing otherwise.
      if (cooldown != null && !state.isOtpSubmitting) {
        Text(
          modifier = Modifier.fillMaxWidth(),
          text =
              stringResource(
                R.string.onboard_sdk_generic_otp_resend_code_in_x_seconds,
                cooldown,
              ),
          style = IncodeTheme.typography.paragraphSmall,
          textAlign = TextAlign.Center,
        )
      } else if (state.canResendOtp) {
        OtpActionLinks(
          state = state,
          onEventHandler = onEventHandler,
        )
      }

      Spacer(modifier = Modifier.height(16.dp))
    }
  }
}

@Composable
private fun PhoneOtpUnifiedField(
  value: String,
  enabled: Boolean,
  error: Boolean,
  onEventHandler: (PhoneModuleUiEvent) -> Unit,
) {
  // The focus requester and interaction source are remembered so they survive recomposition; the
  // same interaction source is passed to BasicTextField, which lets isFocused follow the field's
  // real focus.
  val focusRequester = remember { FocusRequester() }
  val interactionSource = remember { MutableInteractionSource() }
  val isFocused by interactionSource.collectIsFocusedAsState()

  // Moves focus to the field whenever it becomes editable.
  LaunchedEffect(enabled) {
    // The effect runs at first composition and each time enabled changes, so a field that starts
    // enabled is focused right away.
    if (enabled) {
      focusRequester.requestFocus()
    }
  }

  // Conditions are checked in priority order: disabled beats error, and error beats focus. For
  // example, an enabled field with an error that also has focus gets inputBorderNegative.
  val borderColor =
      when {
        !enabled -> IncodeTheme.colorScheme.inputBorderDisabled
        error -> IncodeTheme.colorScheme.inputBorderNegative
        isFocused -> IncodeTheme.colorScheme.inputBorderActive
        else -> IncodeTheme.colorScheme.inputBorderDefault
      }
  val background =
      if (enabled) {
        IncodeTheme.colorScheme.inputSurfaceActive
      } else {
        IncodeTheme.colorScheme.inputSurfaceDisabled
      }

  // The field accepts any string the keyboard produces; no length limit or digit filter is applied
  // here, so KeyboardType.Number only selects the keyboard.
  BasicTextField(
    value = value,
    onValueChange = { onEventHandler(PhoneModuleUiEvent.OtpInputChanged(it)) },
    modifier = Modifier.fillMaxWidth().height(fieldHeight).focusRequester(focusRequester),
    enabled = enabled,
    textStyle = otpFieldTextStyle(enabled),
    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
    singleLine = true,
    interactionSource = interactionSource,
    decorationBox = { innerTextField ->
      OtpFieldContainer(
        borderColor = borderColor,
        background = background,
      ) {
        // innerTextField must be called exactly once inside the decoration box, otherwise the
        // editable text is not drawn.
        innerTextField()
      }
    },
  )
}

@Composable
private fun OtpFieldContainer(
  borderColor: Color,
  background: Color,
  modifier: Modifier = Modifier,
  content: @Composable BoxScope.() -> Unit,
) {
  // The 8dp padding follows the border and background, so the text is inset while both still cover
  // the full 56dp box, leaving 40dp of height for the text.
  Box(
    modifier =
        modifier.fillMaxWidth()
            .height(fieldHeight)
            .border(width = 1.dp, color = borderColor, shape = fieldShape)
            .background(color = background, shape = fieldShape)
            .padding(fieldPadding),
    contentAlignment = Alignment.Center,
  ) {
    content()
  }
}

@Composable
private fun otpFieldTextStyle(enabled: Boolean): TextStyle {
  val textColor =
      if (enabled) {
        IncodeTheme.colorScheme.inputTextFieldDefault
      } else {
        IncodeTheme.colorScheme.inputTextFieldDisabled
      }
  // Setting lineHeight equal to the 24sp font size and turning off includeFontPadding keeps the
  // line box tight, so the centred digits fit in the 40dp inner height without extra platform
  // spacing.
  return IncodeTheme.typography.inputNumber.copy(
    color = textColor,
    fontSize = 24.sp,
    letterSpacing = 2.sp,
    textAlign = TextAlign.Center,
    lineHeight = 24.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
  )
}

/**
 * These values are shared by the field and its container so that their heights and corners match.
 */
private val fieldHeight = 56.dp
private val fieldShape = RoundedCornerShape(8.dp)
private val fieldPadding = 8.dp

@Composable
public fun OtpActionLinks(
  state: PhoneModuleUiState,
  onEventHandler: (PhoneModuleUiEvent) -> Unit,
) {
  val isOtpSubmitting = state.isOtpSubmitting
  val disabledColor = IncodeTheme.colorScheme.buttonTertiaryTextDisabled
  val defaultColor = IncodeTheme.colorScheme.buttonTertiaryTextDefault
  // While submitting, the link spans lose their underline and take the disabled colour, which
  // matches the greyed surrounding sentence.
  val linkStyles =
      if (isOtpSubmitting) {
        TextLinkStyles(style = SpanStyle(color = disabledColor))
      } else {
        TextLinkStyles(
          style = SpanStyle(color = defaultColor, textDecoration = TextDecoration.Underline),
        )
      }
  val text = stringResource(R.string.onboard_sdk_sms_resend_code_or_change_number)
  val tryAgainText = stringResource(R.string.onboard_sdk_sms_otp_resend_code)
  val changeNumberText = stringResource(R.string.onboard_sdk_sms_otp_change_phone_number)
  // indexOf returns -1 when a phrase does not appear in the full sentence, for example in a
  // translation worded differently; that link is then skipped and the text shows as plain. Only
  // the first occurrence is linked.
  val tryAgainIndex = text.indexOf(tryAgainText)
  val changeNumberIndex = text.indexOf(changeNumberText)

  val annotatedText = buildAnnotatedString {
    // pushStyle and pop must pair, so the grey style covers the whole sentence only while
    // submitting.
    if (isOtpSubmitting) {
      pushStyle(SpanStyle(color = disabledColor))
    }
    append(text)
    if (isOtpSubmitting) {
      pop()
    }

    if (tryAgainIndex >= 0) {
      val onTryAgainClick =
          remember(isOtpSubmitting, onEventHandler) {
            // The link annotation stays attached while submitting, so the listener itself drops
            // clicks; it is keyed on isOtpSubmitting so a new listener holding the current flag is
            // created when the flag changes.
            LinkInteractionListener {
              if (!isOtpSubmitting) {
                onEventHandler(PhoneModuleUiEvent.OtpTryAgainClicked)
              }
            }
          }
      // The end index is exclusive: if the sentence were "Resend code or change number" and the
      // phrase "Resend code", the link would span 0 to 11.
      addLink(
        LinkAnnotation.Clickable("resend", linkStyles, onTryAgainClick),
        tryAgainIndex,
        tryAgainIndex + tryAgainText.length,
      )
    }

    if (changeNumberIndex >= 0) {
      val onChangeNumberClick =
          remember(isOtpSubmitting, onEventHandler) {
            LinkInteractionListener {
              if (!isOtpSubmitting) {
                onEventHandler(PhoneModuleUiEvent.OtpChangeNumberClicked)
              }
            }
          }
      addLink(
        LinkAnnotation.Clickable("change", linkStyles, onChangeNumberClick),
        changeNumberIndex,
        changeNumberIndex + changeNumberText.length,
      )
    }
  }

  // Clicks are handled by the LinkAnnotation.Clickable spans inside the annotated text, so the
  // Text needs no clickable modifier.
  Text(
    text = annotatedText,
    modifier = Modifier.fillMaxWidth(),
    textAlign = TextAlign.Center,
    style = IncodeTheme.typography.buttonDefault,
  )
}

@Composable
private fun PreviewOtpInputScreen() {
  // The sample state has a valid code, no error, no countdown and no submit in flight, which shows
  // the enabled field and button; any fields not passed keep their constructor defaults.
  IncodeThemePreview {
    OtpInputScreen(
      state =
          PhoneModuleUiState(
            selectedCountry = com.telrofen.welcome_obf.PhoneCountry("United States", "US", "US", "", "1"),
            nationalNumber = "5550100",
            otpHeadline = "Verification code",
            otpDigits = "639105",
            showWrongOtp = false,
            otpCountdownSeconds = null,
            isOtpSubmitting = false,
            otpInputIsValid = true,
          ),
      onEventHandler = {},
    )
  }
}
