package app.crypto2

/** Encrypts and decrypts text with a prepared cipher (the app's cipher transform). */
typealias StringCipher = app.crypto.CipherTransform
