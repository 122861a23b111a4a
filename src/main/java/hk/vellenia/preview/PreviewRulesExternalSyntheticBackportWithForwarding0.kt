package hk.vellenia.preview
