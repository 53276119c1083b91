// Stand-in for Firebase's entry object (com.google.firebase.Firebase, firebase-common), which this
// build does not link: the services reach their instances through extension properties on it.
package com.google.firebase

object Firebase
