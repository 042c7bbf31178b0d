/*
 * Models a user profile as an Android Parcelable, with nested value types and enums for its
 * details and hand-written parcel code for User and each nested Parcelable type.
 * User.writeToParcel writes fields in a fixed order, putting an int flag of 0 or 1 before most
 * nullable fields. The companion CREATOR reads them back in exactly that order and hands nested
 * objects to their own creators. Enums cross the parcel as name strings and are rebuilt with
 * valueOf. Display helpers build labels, a completeness ratio, a map position and an image
 * location from the fields, and some of them read shared state from SharedPrefs and StateManager.
 */
package com.obbetro.jungle.models

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.obbetro.jungle.R
import com.obbetro.jungle.config.AppConstants
import com.obbetro.jungle.enums.MeasurementUnit
import com.obbetro.jungle.extensions.data_types.getAge
import com.obbetro.jungle.utils.SharedPrefs
import com.obbetro.jungle.utils.StateManager
import com.obbetro.jungle.utils.image_manager.ImageFolder
import com.obbetro.jungle.utils.image_manager.ImageLocation
import com.obbetro.jungle.utils.stringFor
import java.time.LocalDateTime
import kotlin.math.roundToInt
import kotlinx.parcelize.parcelableCreator

/**
 * Fields are required, nullable, or nullable with a default object whose fields are all null. A
 * default object still parcels with flag 1 followed by null values, so it comes back as an empty
 * object rather than null.
 */
data class User(

    var _id: String,
    var smsAuth: SMSAuth? = SMSAuth(id = null, token = null, phoneNumber = null, countryCode = null),
    var deviceToken: DeviceToken? = null,
    var firebaseRegistrationToken : String? = null,

    var createdAt: LocalDateTime? = null,
    var name: Name,
    var birthDate: LocalDateTime,
    var gender: Gender,
    var preference: Preference,
    var location: Location? = null,
    var locationName: LocationName? = null,
    var photos: List<String>,
    var answers: List<Answer>? = emptyList(),

    var bio: String? = null,
    var height: Int? = null,
    var education2: Education? = Education(university = null, level = null),
    var hometown: Hometown? = Hometown(city = null, country = null),
    var work: Work? = Work(place = null, role = null, industry = null, area = null),
    var politics: Politics? = null,
    var religion: Religion? = null,
    var diet: Diet? = null,
    var ethnicity: List<Ethnicity>? = emptyList(),


) : Parcelable {

    enum class Gender : VisualEnum {
        male,
        female;
    }

    /**
     * Overrides visualValue with fixed labels, so renaming a constant leaves its displayed text
     * unchanged but changes the name written to parcels.
     */
    enum class Preference : VisualEnum {
        male,
        female,
        both;
        override fun visualValue(): String {
            return when (this) {
                male -> "Men"
                female -> "Women"
                both -> "Both"
            }
        }
    }

    enum class EducationLevel : VisualEnum {
        highSchool,
        undergraduate,
        postgraduate
    }

    /**
     * Politics, Religion, Diet and Ethnicity use their visualValue as profile item text. Like
     * Gender, Preference, WorkArea and EducationLevel, they cross parcels as constant names, so
     * the writer and the reader must agree on those names.
     */
    enum class Politics : VisualEnum, ProfileItem {
        leftWing,
        centrist,
        rightWing,
        apolitical,
        other;

        override fun drawable(): Int {
            return R.drawable.profile_icon_politics
        }

        override fun full(): String? {
            return visualValue()
        }
    }

    enum class Religion : VisualEnum, ProfileItem {
        christian,
        hindu,
        jewish,
        muslim,
        sikh,
        atheist,
        agnostic,
        other;

        override fun drawable(): Int {
            return R.drawable.profile_icon_religion
        }

        override fun full(): String? {
            return visualValue()
        }
    }

    enum class Diet : VisualEnum, ProfileItem {
        standard,
        vegetarian,
        vegan,
        pescetarian,
        other;

        override fun drawable(): Int {
            return R.drawable.profile_icon_diet
        }

        override fun full(): String? {
            return visualValue()
        }
    }

    enum class Ethnicity : VisualEnum, ProfileItem {
        black,
        eastAsian,
        hispanic,
        middleEastern,
        southAsian,
        white,
        other;

        override fun drawable(): Int {
            return R.drawable.profile_icon_education
        }

        override fun full(): String? {
            return visualValue()
        }
    }

    enum class WorkArea : VisualEnum {
        creative,
        education,
        financeBusiness,
        healthcare,
        hospitalityEvents,
        hrRecruitment,
        legal,
        media,
        nonProfit,
        retail,
        salesMarketing,
        scienceEngineering,
        tech,
        transportLogistics,
        other;
    }

    data class DeviceToken(
        var ios: String?,
        var android: String?
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes ios then android as nullable strings, and createFromParcel reads them
         * positionally in the same order, so the two must stay in step.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(this.ios)
            parcel.writeString(this.android)
        }



        companion object CREATOR : Parcelable.Creator<DeviceToken> {
            override fun createFromParcel(parcel: Parcel): DeviceToken {
                return DeviceToken(
                    parcel.readString(), parcel.readString()
                )
            }

            override fun newArray(size:Int): Array<DeviceToken?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class SMSAuth(var id: String?, var token: String?, var phoneNumber: String?, var countryCode: String?) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the four nullable strings in constructor order, and createFromParcel relies on
         * that order because it passes its reads positionally.
         */
        override fun writeToParcel(parcel:Parcel, flags: Int) {
            parcel.writeString(this.id)
            parcel.writeString(this.token)
            parcel.writeString(this.phoneNumber)
            parcel.writeString(this.countryCode)
        }

        companion object CREATOR : Parcelable.Creator<SMSAuth> {
            override fun createFromParcel(parcel: Parcel): SMSAuth {
                return SMSAuth(
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<SMSAuth?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Coordinates are kept as a plain list, and latLng reads index 1 as latitude and index 0 as
     * longitude.
     */
    data class Location(
        var type: String,
        var coordinates: List<Double>,
    ): Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the count before the values so a list of any length round-trips; an empty list
         * writes only the type and a zero.
         */
        override fun writeToParcel(parcel:Parcel, flags:Int) {
            parcel.writeString(this.type)
            parcel.writeInt(this.coordinates.size)
            this.coordinates.forEach { coordinate: Double ->
                parcel.writeDouble(coordinate)
            }
        }

        companion object CREATOR : Parcelable.Creator<Location> {
            override fun createFromParcel(parcel:Parcel): Location {
                return with(parcel) {
                    // type is written as a non-null String, so the !! holds for parcels this class
                    // wrote.
                    val type = this.readString()!!
                    val size = this.readInt()
                    val coordinates = mutableListOf<Double>()
                    for (i in 0 until size) {
                        coordinates.add(this.readDouble())
                    }
                    Location(type, coordinates)
                }
            }

            override fun newArray(size:Int): Array<Location?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class LocationName(
        var neighbourhood: String,
        var city: String
    ) : ProfileItem, Parcelable {

        override fun drawable(): Int {
            return R.drawable.profile_icon_location
        }

        /**
         * Both parts are non-null, so the result is always neighbourhood, a comma and city, e.g.
         * "Soho, London".
         */
        override fun full(): String? {
            return listOfNotNull(this.neighbourhood, this.city).joinToString(", ")
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel:Parcel, flags:Int) {
            parcel.writeString(this.neighbourhood)
            parcel.writeString(this.city)
        }

        companion object CREATOR : Parcelable.Creator<LocationName> {
            /**
             * Reads neighbourhood then city, matching writeToParcel; !! throws a
             * NullPointerException if a null string is read.
             */
            override fun createFromParcel(parcel:Parcel): LocationName {
                return with(parcel) {
                   LocationName(this.readString()!!, this.readString()!!)
                }
            }

            override fun newArray(size:Int): Array<LocationName?> {
                return arrayOfNulls(size)
            }
        }

    }

    data class Hometown(
        var city: String?,
        var country: String?
    ) : ProfileItem, Parcelable {

        override fun drawable(): Int {
            return R.drawable.profile_icon_hometown
        }

        /**
         * Skips null parts, so city alone gives "Leeds" and both null give an empty string rather
         * than null.
         */
        override fun full(): String {
            return listOfNotNull(this.city, this.country).joinToString(", ")
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel:Parcel, flags:Int) {
            parcel.writeString(this.city)
            parcel.writeString(this.country)
        }

        companion object CREATOR : Parcelable.Creator<Hometown> {
            override fun createFromParcel(parcel:Parcel): Hometown {
                return with(parcel) {
                    Hometown(this.readString(), this.readString())
                }
            }

            override fun newArray(size:Int): Array<Hometown?> {
                return arrayOfNulls(size)
            }
        }

    }

    data class Work(
        var place: String?,
        var role: String?,
        var industry: String?,
        var area: WorkArea?
    ) : ProfileItem, Parcelable {
        override fun drawable(): Int {
            return R.drawable.profile_icon_work
        }

        /**
         * Builds the label from role, place and industry in that order and ignores area.
         */
        override fun full(): String? {
            val arr = listOfNotNull(this.role, this.place, this.industry)
            return when (arr.size) {
                // With no parts the result is null, and with one part it is that part. With two or
                // three, only the first two are joined, so role "Chef" and industry "Food" with no
                // place gives "Chef - Food", and industry is left out once both role and place are
                // set.
                0, 1 -> arr.firstOrNull()
                else -> arr.take(2).joinToString(" - ")
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel:Parcel, flags:Int) {
            parcel.writeString(this.place)
            parcel.writeString(this.role)
            parcel.writeString(this.industry)
            // area is written as a presence flag and then its constant name, and the matching
            // branch in createFromParcel reads it back.
            this.area.let {
                if (it == null){
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(it.name)
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<Work> {
            override fun createFromParcel(parcel:Parcel): Work {
                return with(parcel) {
                    Work(
                        this.readString(),
                        this.readString(),
                        this.readString(),
                        if (this.readInt() == 0) {
                            null
                        } else {
                            // valueOf throws IllegalArgumentException if the stored name is not a
                            // WorkArea constant.
                            WorkArea.valueOf(this.readString()!!)
                        }
                    )
                }
            }

            override fun newArray(size:Int): Array<Work?> {
                return arrayOfNulls(size)
            }
        }

    }

    data class Education(
        var university: String?,
        var level: EducationLevel?
    ) : ProfileItem, Parcelable {

        override fun drawable(): Int {
            return R.drawable.profile_icon_education
        }

        /**
         * Only the university is shown; level is not part of the label.
         */
        override fun full(): String? {
            return university
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Uses the same flag-then-name scheme as Work.area for the optional level.
         */
        override fun writeToParcel(parcel:Parcel, flags:Int) {
            parcel.writeString(this.university)
            this.level.let {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(it.name)
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<Education> {
            override fun createFromParcel(parcel:Parcel): Education {
                return with(parcel) {
                    Education(
                        this.readString(),
                        if (this.readInt() == 0) {
                            null
                        } else {
                            EducationLevel.valueOf(this.readString()!!)
                        }
                    )
                }
            }

            override fun newArray(size:Int): Array<Education?> {
                return arrayOfNulls(size)
            }
        }

    }

    data class Name(
        var first: String,
        var last: String?
    ) : ProfileItem, Parcelable {

        override fun drawable(): Int {
            return R.drawable.profile_icon_tickbox
        }

        /**
         * A null last name leaves just the first name, with no trailing space.
         */
        override fun full(): String {
            return listOfNotNull(this.first, this.last).joinToString(" ")
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(this.first)
            parcel.writeString(this.last)
        }

        companion object CREATOR : Parcelable.Creator<Name> {
            override fun createFromParcel(parcel:Parcel): Name {
                return with(parcel) {
                    // first is non-null in the model, so the !! holds for parcels written by
                    // writeToParcel.
                    Name(this.readString()!!, this.readString())
                }
            }

            override fun newArray(size:Int): Array<Name?> {
                return arrayOfNulls(size)
            }
        }

    }

    enum class Relation {
        friend,
        none
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is the wire format. Each write must have a matching read at the same
     * position in CREATOR.createFromParcel, so adding, removing or reordering a field on one side
     * only shifts every later read. Optional nested values, numbers and enums get an int flag
     * first, 0 for null and 1 for present. Plain nullable strings and createdAt are written
     * directly, because writeString and writeSerializable carry null themselves.
     */
    override fun writeToParcel(parcel:Parcel, flags:Int) {
        parcel.writeString(this._id)

        // smsAuth defaults to an object of null fields, so a default user writes flag 1 here
        // followed by four null strings.
        this.smsAuth.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }

        this.deviceToken.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }

        parcel.writeString(this.firebaseRegistrationToken)
        // LocalDateTime is Serializable, so dates go through Java serialization; createdAt may be
        // null, and birthDate may not.
        parcel.writeSerializable(this.createdAt)
        // name is required, so it is written without a presence flag and read back directly with
        // Name.createFromParcel.
        this.name.writeToParcel(parcel, flags)
        parcel.writeSerializable(this.birthDate)
        // Required enums are written as bare names with no flag.
        parcel.writeString(this.gender.name)
        parcel.writeString(this.preference.name)

        this.location.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }

        this.locationName.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }

        // writeStringList stores its own length, so photos need no separate count.
        parcel.writeStringList(this.photos)

        // Answers are written as a flag, a count and then each answer's own parcel data, so a null
        // list and an empty list stay distinct.
        this.answers.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { answer: Answer ->
                    answer.writeToParcel(parcel, flags)
                }
            }
        }

        parcel.writeString(this.bio)

        // height uses its own flag because writeInt has no way to carry null.
        this.height.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }

        this.education2.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }

        this.hometown.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }

        this.work.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }

        this.politics.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeString(it.name)
            }
        }

        this.religion.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeString(it.name)
            }
        }

        this.diet.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeString(it.name)
            }
        }

        // Writes the ethnicity list as a flag, a count and then each constant name; CREATOR reads
        // them back with valueOf in the same order.
        this.ethnicity.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { ethnicity: Ethnicity ->
                    parcel.writeString(ethnicity.name)
                }
            }
        }
    }

    /**
     * Returns a ratio of filled fields, photos and answers against a fixed total weight, which
     * completenessLabel turns into a percentage.
     */
    fun profileCompleteness(): Float {

        // Holds seventeen entries, each worth one point when non-null. name.first, birthDate,
        // gender and preference have non-null types, so every user scores at least 4 from this
        // array.
        val totalOptionals = arrayOf(
            this.name.first,
            this.birthDate,
            this.gender,
            this.preference,
            this.locationName,
            this.bio,
            this.height,
            this.education2?.university,
            this.education2?.level,
            this.hometown?.city,
            this.hometown?.country,
            this.work?.area,
            this.work?.place,
            this.work?.role,
            this.politics,
            this.religion,
            this.diet
        )

        // Counts only non-null entries, so an empty string, such as a blank bio, still counts as
        // filled.
        val filledOptionals = totalOptionals.toList().filterNotNull()

        // fixed extra weight reserved for photos and answers
        val totalWeight = totalOptionals.size + 12 + 6
        // Each photo and each answer is worth two points. Example: the 4 required entries plus bio
        // and height give 6, three photos give 6 and one answer gives 2, so 14 of 35 yields 0.4.
        // All 17 entries with six photos and three answers reach exactly 35.
        val attained = filledOptionals.size + (this.photos.size * 2) + ((this.answers?.size ?: 0) * 2)

        return attained.toFloat() / totalWeight.toFloat()

    }

    /**
     * Returns null when there is no location. Otherwise index 1 becomes latitude and index 0
     * longitude, so the list must hold at least two values or the index access throws.
     */
    fun latLng(): LatLng? {
        return this.location?.coordinates?.let {
            LatLng(it[1], it[0])
        }
    }

    /**
     * Leaves the age calculation to getAge on birthDate and returns the result as text for label.
     */
    fun age() : String {
        return getAge(this.birthDate).toString()
    }

    /**
     * Returns null when height is unset. The height is treated as centimetres. The unit comes from
     * the saved MEASUREMENT_UNITS preference, or the app default when none is saved, and any value
     * other than the inches name gives a label such as "180cm".
     */
    fun heightLabel(): String? {
        return this.height?.let {
            val userUnits = SharedPrefs.default.stringFor(SharedPrefs.String.MEASUREMENT_UNITS) ?: AppConstants.MEASUREMENT_UNITS_DEFAULT.name
            if (userUnits == MeasurementUnit.inches.name) {
                // Converts with the factor from MeasurementUnit.inches and rounds to whole inches
                // before splitting.
                val inches = (MeasurementUnit.inches.conversionFromCm() * it.toDouble()).roundToInt()
                // Splits total inches into feet and remaining inches: 70 inches gives rem 10 and
                // ft 5, shown as 5'10".
                val rem = inches % 12
                val ft = (inches - rem) / 12
                "${ft}'${rem}\""
            } else {
                "${it}cm"
            }
        }
    }

    /**
     * Points at the first photo in the users image folder under this user's id; returns null when
     * photos is empty.
     */
    fun profileImageLocation() : ImageLocation? {
        return this.photos.firstOrNull()?.let {
            ImageLocation(
                folder = ImageFolder.users,
                id = this._id,
                imageName = it
            )
        }
    }

    /**
     * Tests membership in StateManager.friendIds, which is read on each call, so the result
     * follows that shared state.
     */
    fun getRelation(): Relation {
        return if (this._id in StateManager.friendIds) {
            Relation.friend
        } else {
            Relation.none
        }
    }

    /**
     * Rounds the completeness ratio to a whole percent, e.g. 0.4 becomes "40% complete".
     */
    fun completenessLabel(): String {
        return "${(this.profileCompleteness() * 100).roundToInt()}% complete"
    }

    /**
     * Returns false when StateManager has no current user, because _id is never null.
     */
    fun isCurrentUser() : Boolean {
        return this._id == StateManager.user?._id
    }

    /**
     * Combines first name and age, e.g. "Sam, 27"; the last name is not shown.
     */
    fun label(): String {
        return "${this.name.first}, ${this.age()}"
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them. Each readInt() == 0 check consumes
     * the presence flag before the optional value. Kotlin evaluates arguments in source order, so
     * the named arguments below must stay in that same read order.
     */
    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            return with(parcel) {
                User(
                    _id = this.readString()!!,
                    smsAuth = if (this.readInt() == 0) {
                        null
                    } else {
                        // Nested creators are called on the same parcel and continue from its
                        // current read position.
                        SMSAuth.createFromParcel(this)
                    },
                    deviceToken = if (this.readInt() == 0) {
                        null
                    } else {
                        DeviceToken.createFromParcel(this)
                    },
                    firebaseRegistrationToken = this.readString(),
                    createdAt = this.readSerializable() as LocalDateTime?,
                    name = Name.createFromParcel(this),
                    birthDate = this.readSerializable() as LocalDateTime,
                    gender = Gender.valueOf(this.readString()!!),
                    preference = Preference.valueOf(this.readString()!!),
                    location = this.let {
                        // The let blocks only scope the flag check; this inside them still refers
                        // to the parcel.
                        if (this.readInt() == 0) {
                            null
                        } else {
                            Location.createFromParcel(this)
                        }
                    },
                    locationName = this.let {
                        if (this.readInt() == 0) {
                            null
                        } else {
                            LocationName.createFromParcel(this)
                        }
                    },
                    photos = this.createStringArrayList()!!,
                    answers = this.let {
                        if (this.readInt() == 0) {
                            null
                        } else {
                            // Reads the count written by writeToParcel, then that many answers
                            // through the creator that parcelableCreator returns for Answer.
                            val size = this.readInt()
                            val list = mutableListOf<Answer>()
                            for (i in 0 until size) {
                                list.add(parcelableCreator<Answer>().createFromParcel(this))
                            }
                            list
                        }
                    },
                    bio = this.readString(),
                    height = this.let {
                        if (this.readInt() == 0) {
                            null
                        } else {
                            // This second readInt is the height value itself, present only when
                            // the flag was 1.
                            this.readInt()
                        }
                    },
                    education2 = this.let {
                        if (this.readInt() == 0) {
                            null
                        } else {
                            Education.createFromParcel(this)
                        }
                    },
                    hometown = this.let {
                        if (this.readInt() == 0) {
                            null
                        } else {
                            Hometown.createFromParcel(this)
                        }
                    },
                    work = this.let {
                        if (this.readInt() == 0) {
                            null
                        } else {
                            Work.createFromParcel(this)
                        }
                    },
                    politics = this.let {
                        if (this.readInt() == 0) {
                            null
                        } else {
                            Politics.valueOf(this.readString()!!)
                        }
                    },
                    religion = this.let {
                        if (this.readInt() == 0) {
                            null
                        } else {
                            Religion.valueOf(this.readString()!!)
                        }
                    },
                    diet = this.let {
                        if (this.readInt() == 0) {
                            null
                        } else {
                            Diet.valueOf(this.readString()!!)
                        }
                    },
                    ethnicity = this.let {
                        if (this.readInt() == 0) {
                            null
                        } else {
                            val size = this.readInt()
                            val list = mutableListOf<Ethnicity>()
                            for (i in 0 until size) {
                                // valueOf throws IllegalArgumentException for a name that is not
                                // an Ethnicity constant.
                                list.add(Ethnicity.valueOf(this.readString()!!))
                            }
                            list
                        }
                    },
                )
            }
        }

        /**
         * Standard Parcelable array factory; arrays start filled with null.
         */
        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }

    }

}
