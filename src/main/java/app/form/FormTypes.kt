package app.form

// Nested widgets that other files import as top-level names.
typealias DigitsInputPart = TextInputPart.DigitsInputPart
typealias MultiLineInputPart = TextInputPart.MultiLineInputPart
typealias ImeKeyButtonWidget = ButtonWidget.ImeKeyButtonWidget
typealias OutlineButtonWidget = ButtonWidget.OutlineButtonWidget
typealias TextButtonWidget = ButtonWidget.TextButtonWidget
