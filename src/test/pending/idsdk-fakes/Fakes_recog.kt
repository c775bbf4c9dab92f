// compile-check fake of a name another area owns or that is not written yet; used only to compile-check the SDK core, never built
package com.telrofen.recogkit
class RecogKit; class FacePadKit; class FaceAttributesDetectorKit; class IdFaceDetectorKit; class SelfieFaceDetectorKit; class SelfieFaceQualityKit; class FaceOcclusionEstimatorKit; class AgeEstimatorKit
