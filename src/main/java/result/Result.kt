package result

/** The outcome that [ErrorResult] stands for; ErrorResult implements it and declares no member of it. */
internal interface Result
