// compile-check fakes of names other areas own (ID SDK screens, ML kits, HMS); used only to compile-check the SDK core, never built
package com.telrofen.recogkit
class RecogKit; class FacePadKit; class FaceAttributesDetectorKit; class IdFaceDetectorKit; class SelfieFaceDetectorKit; class SelfieFaceQualityKit; class FaceOcclusionEstimatorKit; class AgeEstimatorKit
