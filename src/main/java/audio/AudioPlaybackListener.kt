package audio

/** A screen whose voice messages play in its audio playback panel (AudioPlaybackDelegate). */
interface AudioPlaybackListener
