/*
 * Rebuilds auth request, result and session objects from a Parcel, using one Parcelable.Creator
 * whose constructor argument kind picks which of 30 types createFromParcel builds and newArray
 * allocates. Kinds 0 to 4 pass the parcel straight to a constructor. Every other kind runs the
 * same loop: validateObjectHeader gives an end position, each field header is read and dispatched
 * on its field id, unknown ids are skipped, and the position must land exactly on end before the
 * object is built. Fields missing from the parcel keep their defaults of 0, 0L, false or null, and
 * a repeated id overwrites the earlier value. Kinds 5, 7 and 8 also pass the constructor a HashSet
 * of the ids they saw.
 */
package auth.parcel

import android.accounts.Account
import android.app.PendingIntent
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.parcel.AvatarInfo
import auth.model.AccountInfo
import auth.model.AuthRequest
import auth.model.ConsentResult
import auth.model.LinkRequest
import auth.model.LoginRequest
import auth.model.ProfileInfo
import auth.model.ProfileRequest
import auth.model.ResolveRequest
import auth.model.RevokeRequest
import auth.model.SessionResult
import auth.model.SignInRequest
import auth.model.SignInResult
import auth.model.SignOutRequest
import auth.model.TokenResult
import auth.request.AccountRequest
import auth.request.ConsentRequest
import auth.request.ScopeRequest
import auth.request.SessionOptions
import auth.request.TokenRequest
import auth.session.SessionInfo
import auth.session.SessionUpdate
import auth.status.StatusInfo
import auth.util.StringFormat
import com.google.android.gms.auth.api.identity.AuthorizationRequest
import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenRequest
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import java.util.HashSet
import parsing.ParcelOverreadException
import parsing.SafeParcelFields

// One creator for several parcelable types; kind selects which one is built.
// The low 16 bits of each field header hold the field id.
class ParcelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any> {
  /**
   * Reads one object starting at the parcel's current position and returns it as Any, so callers
   * must cast to the type that their kind implies. Both when branches map a kind to the same type,
   * so createFromParcel and newArray stay paired.
   */
  override fun createFromParcel(parcel: Parcel): Any = when (kind) {
    // Kinds 0 to 4 read nothing here. The parcel goes to the constructor with its position
    // untouched, and this class makes no end check for them.
    0 -> ParcelSource(parcel)
    1 -> ParcelUnit(parcel)
    2 -> ParcelTag(parcel)
    3 -> ParcelToken(parcel)
    4 -> ParcelBlob(parcel)
    5 -> {
      // Each of these loops reads headers until the position reaches the end value from
      // SafeParcelReader.validateObjectHeader.
      val end = SafeParcelReader.validateObjectHeader(parcel)
      // Holds each known id that was read. Unknown ids never reach add, because continue starts
      // the next loop pass before the when yields a value. If id 3 is sent twice, the set holds
      // one 3 and mode keeps the second value.
      val fields = HashSet<Int>()
      // These are the values used when a field is missing. An empty object body, where end equals
      // the position just after the object header, gives ConsentRequest with an empty set, 0,
      // null, 0 and null.
      var version = 0
      var tokenRequests: ArrayList<TokenRequest>? = null
      var mode = 0
      var scopeRequest: ScopeRequest? = null
      // The loop stops as soon as the position reaches or passes end. A field read that runs past
      // end ends the loop and is caught by the equality check below, not by this condition.
      while (parcel.dataPosition() < end) {
        // getFieldId keeps the low 16 bits, so the id stays within 0..65535 even when the header
        // int is negative.
        val header = parcel.readInt()
        // The when is an expression whose value is the id just handled, so each branch must end
        // with its own id literal. A branch that yields a different number would record the wrong
        // id in fields.
        fields.add(
          when (SafeParcelReader.getFieldId(header)) {
            1 -> {
              // readInt checks that the header declares a 4-byte field before reading, so an id 1
              // sent with another size fails instead of being reinterpreted.
              version = SafeParcelReader.readInt(parcel, header)
              1
            }
            2 -> {
              // The whole list is one field. After reading the element count and the elements,
              // createTypedList moves the position to the field start plus the header's size, so
              // the loop resumes at the next header.
              tokenRequests = SafeParcelReader.createTypedList(parcel, header, TokenRequest.CREATOR)
              2
            }
            3 -> {
              mode = SafeParcelReader.readInt(parcel, header)
              3
            }
            4 -> {
              // readObject is the SafeParcelFields helper, not a SafeParcelReader call. The loop
              // relies on it leaving the position just past this field so that the next readInt
              // gets a header.
              scopeRequest = SafeParcelFields.readObject(parcel, header, ScopeRequest.CREATOR)
              4
            }
            else -> {
              // skipUnknownField advances by the size in the header. An id this kind does not
              // know, such as 9, is passed over without being decoded or recorded.
              SafeParcelReader.skipUnknownField(parcel, header)
              continue
            }
          },
        )
      }
      // Equality is required here, not just reaching end. A position beyond end means a field read
      // crossed the object boundary, so ParcelOverreadException is thrown with end in its message
      // and no partly read object is returned.
      if (parcel.dataPosition() != end) throw ParcelOverreadException(
        StringFormat.concat("Overread allowed size end=", end),
        parcel,
      )
      // The set comes first, then the values in id order 1 to 4. Because the set holds only the
      // ids that appeared, it shows whether version was sent as 0 or not sent at all.
      ConsentRequest(fields, version, tokenRequests, mode, scopeRequest)
    }
    6 -> {
      val end = SafeParcelReader.validateObjectHeader(parcel)
      var version = 0
      // Ids 2 to 6 are all string lists read with createStringList. A list that is missing from
      // the parcel stays null, which is distinct from a list sent with zero elements.
      var granted: ArrayList<String>? = null
      var requested: ArrayList<String>? = null
      var optional: ArrayList<String>? = null
      var denied: ArrayList<String>? = null
      var pending: ArrayList<String>? = null
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        when (SafeParcelReader.getFieldId(header)) {
          1 -> version = SafeParcelReader.readInt(parcel, header)
          2 -> granted = SafeParcelReader.createStringList(parcel, header)
          3 -> requested = SafeParcelReader.createStringList(parcel, header)
          4 -> optional = SafeParcelReader.createStringList(parcel, header)
          5 -> denied = SafeParcelReader.createStringList(parcel, header)
          6 -> pending = SafeParcelReader.createStringList(parcel, header)
          else -> SafeParcelReader.skipUnknownField(parcel, header)
        }
      }
      // Kinds without an id set pass end to ensureAtEnd here instead of the explicit position check
      // that kinds 5, 7 and 8 use.
      SafeParcelReader.ensureAtEnd(parcel, end)
      // No set of seen ids is passed here, so a missing version and a version sent as 0 reach
      // ScopeRequest the same way.
      ScopeRequest(version, granted, requested, optional, denied, pending)
    }
    7 -> {
      val end = SafeParcelReader.validateObjectHeader(parcel)
      val fields = HashSet<Int>()
      var version = 0
      var accountRequest: AccountRequest? = null
      var token: String? = null
      var type: String? = null
      var scope: String? = null
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        fields.add(
          when (SafeParcelReader.getFieldId(header)) {
            1 -> {
              version = SafeParcelReader.readInt(parcel, header)
              1
            }
            2 -> {
              // The nested AccountRequest has its own object header and end. Only after it returns
              // does this loop read the next header at this level.
              accountRequest = SafeParcelFields.readObject(parcel, header, AccountRequest.CREATOR)
              2
            }
            3 -> {
              // Ids 3, 4 and 5 are all plain strings, so values sent under swapped ids are not
              // detected here. Each value lands in whichever variable its id selects.
              token = SafeParcelReader.createString(parcel, header)
              3
            }
            4 -> {
              type = SafeParcelReader.createString(parcel, header)
              4
            }
            5 -> {
              scope = SafeParcelReader.createString(parcel, header)
              5
            }
            else -> {
              SafeParcelReader.skipUnknownField(parcel, header)
              continue
            }
          },
        )
      }
      if (parcel.dataPosition() != end) throw ParcelOverreadException(
        StringFormat.concat("Overread allowed size end=", end),
        parcel,
      )
      // The set goes first, then the values in id order 1 to 5.
      TokenRequest(fields, version, accountRequest, token, type, scope)
    }
    8 -> {
      val end = SafeParcelReader.validateObjectHeader(parcel)
      val fields = HashSet<Int>()
      var version = 0
      var account: String? = null
      var mode = 0
      // Field 4 is the only byte array in this kind. The other kinds that hold one also read it
      // with createByteArray.
      var data: ByteArray? = null
      var intent: PendingIntent? = null
      var options: SessionOptions? = null
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        fields.add(
          when (SafeParcelReader.getFieldId(header)) {
            1 -> {
              version = SafeParcelReader.readInt(parcel, header)
              1
            }
            2 -> {
              account = SafeParcelReader.createString(parcel, header)
              2
            }
            3 -> {
              mode = SafeParcelReader.readInt(parcel, header)
              3
            }
            4 -> {
              // A byte array that is missing leaves data null rather than empty, and the
              // constructor receives that null unchanged.
              data = SafeParcelReader.createByteArray(parcel, header)
              4
            }
            5 -> {
              // createParcelable builds the PendingIntent through PendingIntent.CREATOR and then
              // moves the position to the field end, so unused bytes inside the field do not shift
              // later headers.
              intent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR)
              5
            }
            6 -> {
              // The types nest four deep from kind 5: ConsentRequest holds TokenRequest items,
              // each TokenRequest holds an AccountRequest, and each AccountRequest holds this
              // SessionOptions.
              options = SafeParcelFields.readObject(parcel, header, SessionOptions.CREATOR)
              6
            }
            else -> {
              SafeParcelReader.skipUnknownField(parcel, header)
              continue
            }
          },
        )
      }
      if (parcel.dataPosition() != end) throw ParcelOverreadException(
        StringFormat.concat("Overread allowed size end=", end),
        parcel,
      )
      // The set goes first, then ids 1 to 6 in order.
      AccountRequest(fields, version, account, mode, data, intent, options)
    }
    9 -> {
      val end = SafeParcelReader.validateObjectHeader(parcel)
      // The variables are not declared in id order here: timeout holds id 3, the only Long, read
      // with readLong.
      var timeout = 0L
      var version = 0
      // readBoolean reads an int and treats any nonzero value as true, so a field holding 2 gives
      // the same true as one holding 1.
      var persistent = false
      var silent = false
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        when (SafeParcelReader.getFieldId(header)) {
          1 -> version = SafeParcelReader.readInt(parcel, header)
          2 -> persistent = SafeParcelReader.readBoolean(parcel, header)
          // readLong checks that the header declares 8 bytes, so an id 3 sent with an Int-sized
          // field fails instead of being widened.
          3 -> timeout = SafeParcelReader.readLong(parcel, header)
          4 -> silent = SafeParcelReader.readBoolean(parcel, header)
          else -> SafeParcelReader.skipUnknownField(parcel, header)
        }
      }
      SafeParcelReader.ensureAtEnd(parcel, end)
      // The constructor takes ids in order 1, 2, 3, 4, so timeout goes third.
      SessionOptions(version, persistent, timeout, silent)
    }
    10 -> {
      val end = SafeParcelReader.validateObjectHeader(parcel)
      // Each Scope element is built with the library's Scope.CREATOR. If id 1 is missing, scopes
      // stays null and is passed on as null.
      var scopes: ArrayList<Scope>? = null
      var clientId: String? = null
      var offlineAccess = false
      var forceCodeForRefreshToken = false
      var account: Account? = null
      var hostedDomain: String? = null
      var sessionId: String? = null
      var idTokenRequested = false
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        when (SafeParcelReader.getFieldId(header)) {
          // List fields pass the element CREATOR, while single objects use createParcelable or
          // readObject.
          1 -> scopes = SafeParcelReader.createTypedList(parcel, header, Scope.CREATOR)
          2 -> clientId = SafeParcelReader.createString(parcel, header)
          3 -> offlineAccess = SafeParcelReader.readBoolean(parcel, header)
          4 -> forceCodeForRefreshToken = SafeParcelReader.readBoolean(parcel, header)
          5 -> account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR)
          6 -> hostedDomain = SafeParcelReader.createString(parcel, header)
          7 -> sessionId = SafeParcelReader.createString(parcel, header)
          8 -> idTokenRequested = SafeParcelReader.readBoolean(parcel, header)
          else -> SafeParcelReader.skipUnknownField(parcel, header)
        }
      }
      SafeParcelReader.ensureAtEnd(parcel, end)
      // The eight values go to the library's AuthorizationRequest constructor in id order 1 to 8,
      // so any change to this call must keep that order.
      AuthorizationRequest(scopes, clientId, offlineAccess, forceCodeForRefreshToken, account, hostedDomain, sessionId, idTokenRequested)
    }
    11 -> {
      val end = SafeParcelReader.validateObjectHeader(parcel)
      var clientId: String? = null
      var account: String? = null
      var nonce: String? = null
      var scopes: ArrayList<String>? = null
      var signInAccount: GoogleSignInAccount? = null
      var intent: PendingIntent? = null
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        when (SafeParcelReader.getFieldId(header)) {
          1 -> clientId = SafeParcelReader.createString(parcel, header)
          2 -> account = SafeParcelReader.createString(parcel, header)
          3 -> nonce = SafeParcelReader.createString(parcel, header)
          4 -> scopes = SafeParcelReader.createStringList(parcel, header)
          // The nested GoogleSignInAccount is read with the library's CREATOR. If the field is
          // missing, signInAccount stays null.
          5 -> signInAccount = SafeParcelFields.readObject(parcel, header, GoogleSignInAccount.CREATOR)
          6 -> intent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR)
          else -> SafeParcelReader.skipUnknownField(parcel, header)
        }
      }
      SafeParcelReader.ensureAtEnd(parcel, end)
      // The arguments follow ids 1 to 6 in order.
      SignInRequest(clientId, account, nonce, scopes, signInAccount, intent)
    }
    12 -> {
      val end = SafeParcelReader.validateObjectHeader(parcel)
      var sessionResult: SessionResult? = null
      var authRequest: AuthRequest? = null
      var sessionId: String? = null
      var autoSelect = false
      var mode = 0
      var consentResult: ConsentResult? = null
      var signInResult: SignInResult? = null
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        when (SafeParcelReader.getFieldId(header)) {
          // Ids 1, 2, 6 and 7 are nested objects of the types that kinds 19, 16, 18 and 17 build.
          // Ids 3, 4 and 5 are plain values read at this level.
          1 -> sessionResult = SafeParcelFields.readObject(parcel, header, SessionResult.CREATOR)
          2 -> authRequest = SafeParcelFields.readObject(parcel, header, AuthRequest.CREATOR)
          3 -> sessionId = SafeParcelReader.createString(parcel, header)
          4 -> autoSelect = SafeParcelReader.readBoolean(parcel, header)
          5 -> mode = SafeParcelReader.readInt(parcel, header)
          6 -> consentResult = SafeParcelFields.readObject(parcel, header, ConsentResult.CREATOR)
          7 -> signInResult = SafeParcelFields.readObject(parcel, header, SignInResult.CREATOR)
          else -> SafeParcelReader.skipUnknownField(parcel, header)
        }
      }
      SafeParcelReader.ensureAtEnd(parcel, end)
      // The arguments follow ids 1 to 7 in order.
      LinkRequest(sessionResult, authRequest, sessionId, autoSelect, mode, consentResult, signInResult)
    }
    13 -> {
      // Kinds 13, 21 and 23 share one layout, a single PendingIntent at id 1, and differ only in
      // the type they build. The kind chosen when the creator is made is the only thing that tells
      // them apart.
      val end = SafeParcelReader.validateObjectHeader(parcel)
      var intent: PendingIntent? = null
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        when (SafeParcelReader.getFieldId(header)) {
          1 -> intent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR)
          else -> SafeParcelReader.skipUnknownField(parcel, header)
        }
      }
      SafeParcelReader.ensureAtEnd(parcel, end)
      ResolveRequest(intent)
    }
    14 -> {
      // If id 1 is missing, reason stays 0, so a parcel that sends 0 and one that omits the field
      // give equal RevokeRequest arguments.
      val end = SafeParcelReader.validateObjectHeader(parcel)
      var reason = 0
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        when (SafeParcelReader.getFieldId(header)) {
          1 -> reason = SafeParcelReader.readInt(parcel, header)
          else -> SafeParcelReader.skipUnknownField(parcel, header)
        }
      }
      SafeParcelReader.ensureAtEnd(parcel, end)
      RevokeRequest(reason)
    }
    15 -> {
      val end = SafeParcelReader.validateObjectHeader(parcel)
      // Ids 1 to 4 are strings, id 5 is a boolean and id 6 is an int. The constructor takes them
      // in id order.
      var clientId: String? = null
      var account: String? = null
      var nonce: String? = null
      var hint: String? = null
      var filter = false
      var mode = 0
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        when (SafeParcelReader.getFieldId(header)) {
          1 -> clientId = SafeParcelReader.createString(parcel, header)
          2 -> account = SafeParcelReader.createString(parcel, header)
          3 -> nonce = SafeParcelReader.createString(parcel, header)
          4 -> hint = SafeParcelReader.createString(parcel, header)
          5 -> filter = SafeParcelReader.readBoolean(parcel, header)
          6 -> mode = SafeParcelReader.readInt(parcel, header)
          else -> SafeParcelReader.skipUnknownField(parcel, header)
        }
      }
      SafeParcelReader.ensureAtEnd(parcel, end)
      ProfileRequest(clientId, account, nonce, hint, filter, mode)
    }
    16 -> {
      val end = SafeParcelReader.validateObjectHeader(parcel)
      // Ids 1, 4 and 7 are booleans, so this layout starts with a boolean rather than a version
      // int. An empty body gives false, null, null, false, null, null, false.
      var supported = false
      var clientId: String? = null
      var nonce: String? = null
      var filter = false
      var linkedId: String? = null
      var linkedScopes: ArrayList<String>? = null
      var verified = false
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        when (SafeParcelReader.getFieldId(header)) {
          1 -> supported = SafeParcelReader.readBoolean(parcel, header)
          2 -> clientId = SafeParcelReader.createString(parcel, header)
          3 -> nonce = SafeParcelReader.createString(parcel, header)
          4 -> filter = SafeParcelReader.readBoolean(parcel, header)
          5 -> linkedId = SafeParcelReader.createString(parcel, header)
          6 -> linkedScopes = SafeParcelReader.createStringList(parcel, header)
          7 -> verified = SafeParcelReader.readBoolean(parcel, header)
          else -> SafeParcelReader.skipUnknownField(parcel, header)
        }
      }
      SafeParcelReader.ensureAtEnd(parcel, end)
      // The arguments follow ids 1 to 7 in order, with linkedScopes read as a string list.
      AuthRequest(supported, clientId, nonce, filter, linkedId, linkedScopes, verified)
    }
    17 -> {
      val end = SafeParcelReader.validateObjectHeader(parcel)
      var supported = false
      var value: String? = null
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        when (SafeParcelReader.getFieldId(header)) {
          1 -> supported = SafeParcelReader.readBoolean(parcel, header)
          2 -> value = SafeParcelReader.createString(parcel, header)
          else -> SafeParcelReader.skipUnknownField(parcel, header)
        }
      }
      SafeParcelReader.ensureAtEnd(parcel, end)
      // The constructor takes value (id 2) before supported (id 1), which is the reverse of id
      // order.
      SignInResult(value, supported)
    }
    18 -> {
      val end = SafeParcelReader.validateObjectHeader(parcel)
      var supported = false
      // challenge is read with createByteArray and stays null if it is missing. ConsentResult then
      // receives supported, challenge and origin in id order 1 to 3.
      var challenge: ByteArray? = null
      var origin: String? = null
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        when (SafeParcelReader.getFieldId(header)) {
          1 -> supported = SafeParcelReader.readBoolean(parcel, header)
          2 -> challenge = SafeParcelReader.createByteArray(parcel, header)
          3 -> origin = SafeParcelReader.createString(parcel, header)
          else -> SafeParcelReader.skipUnknownField(parcel, header)
        }
      }
      SafeParcelReader.ensureAtEnd(parcel, end)
      ConsentResult(supported, challenge, origin)
    }
    19 -> {
      val end = SafeParcelReader.validateObjectHeader(parcel)
      var supported = false
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        when (SafeParcelReader.getFieldId(header)) {
          1 -> supported = SafeParcelReader.readBoolean(parcel, header)
          else -> SafeParcelReader.skipUnknownField(parcel, header)
        }
      }
      SafeParcelReader.ensureAtEnd(parcel, end)
      // The object has a single boolean at id 1, so an empty body yields SessionResult(false).
      SessionResult(supported)
    }
    20 -> {
      val end = SafeParcelReader.validateObjectHeader(parcel)
      var intent: PendingIntent? = null
      var tokenType: String? = null
      var serviceId: String? = null
      var scopes: ArrayList<String>? = null
      var sessionId: String? = null
      var theme = 0
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        when (SafeParcelReader.getFieldId(header)) {
          1 -> intent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR)
          2 -> tokenType = SafeParcelReader.createString(parcel, header)
          3 -> serviceId = SafeParcelReader.createString(parcel, header)
          4 -> scopes = SafeParcelReader.createStringList(parcel, header)
          5 -> sessionId = SafeParcelReader.createString(parcel, header)
          6 -> theme = SafeParcelReader.readInt(parcel, header)
          else -> SafeParcelReader.skipUnknownField(parcel, header)
        }
      }
      SafeParcelReader.ensureAtEnd(parcel, end)
      // The six values go to the library's SaveAccountLinkingTokenRequest constructor in id order
      // 1 to 6, with theme read as an Int at id 6.
      SaveAccountLinkingTokenRequest(intent, tokenType, serviceId, scopes, sessionId, theme)
    }
    21 -> {
      val end = SafeParcelReader.validateObjectHeader(parcel)
      var intent: PendingIntent? = null
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        when (SafeParcelReader.getFieldId(header)) {
          1 -> intent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR)
          else -> SafeParcelReader.skipUnknownField(parcel, header)
        }
      }
      SafeParcelReader.ensureAtEnd(parcel, end)
      LoginRequest(intent)
    }
    22 -> {
      val end = SafeParcelReader.validateObjectHeader(parcel)
      // Id 1 is a nested object of the type that kind 25 builds, so a TokenResult can carry an
      // AccountInfo with its own name and type fields.
      var account: AccountInfo? = null
      var token: String? = null
      var status = 0
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        when (SafeParcelReader.getFieldId(header)) {
          1 -> account = SafeParcelFields.readObject(parcel, header, AccountInfo.CREATOR)
          2 -> token = SafeParcelReader.createString(parcel, header)
          3 -> status = SafeParcelReader.readInt(parcel, header)
          else -> SafeParcelReader.skipUnknownField(parcel, header)
        }
      }
      SafeParcelReader.ensureAtEnd(parcel, end)
      TokenResult(account, token, status)
    }
    23 -> {
      val end = SafeParcelReader.validateObjectHeader(parcel)
      var intent: PendingIntent? = null
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        when (SafeParcelReader.getFieldId(header)) {
          1 -> intent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR)
          else -> SafeParcelReader.skipUnknownField(parcel, header)
        }
      }
      SafeParcelReader.ensureAtEnd(parcel, end)
      SignOutRequest(intent)
    }
    24 -> {
      val end = SafeParcelReader.validateObjectHeader(parcel)
      var id: String? = null
      var displayName: String? = null
      var givenName: String? = null
      var familyName: String? = null
      // photoUri is the only value rebuilt through a platform CREATOR, Uri.CREATOR. The others are
      // strings, apart from the nested AvatarInfo at id 9.
      var photoUri: Uri? = null
      var email: String? = null
      var phone: String? = null
      var password: String? = null
      var avatar: AvatarInfo? = null
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        when (SafeParcelReader.getFieldId(header)) {
          1 -> id = SafeParcelReader.createString(parcel, header)
          2 -> displayName = SafeParcelReader.createString(parcel, header)
          3 -> givenName = SafeParcelReader.createString(parcel, header)
          4 -> familyName = SafeParcelReader.createString(parcel, header)
          5 -> photoUri = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR)
          6 -> email = SafeParcelReader.createString(parcel, header)
          7 -> phone = SafeParcelReader.createString(parcel, header)
          8 -> password = SafeParcelReader.createString(parcel, header)
          9 -> avatar = SafeParcelFields.readObject(parcel, header, AvatarInfo.CREATOR)
          else -> SafeParcelReader.skipUnknownField(parcel, header)
        }
      }
      SafeParcelReader.ensureAtEnd(parcel, end)
      // All nine values are passed in id order 1 to 9.
      ProfileInfo(id, displayName, givenName, familyName, photoUri, email, phone, password, avatar)
    }
    25 -> {
      val end = SafeParcelReader.validateObjectHeader(parcel)
      var name: String? = null
      var type: String? = null
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        when (SafeParcelReader.getFieldId(header)) {
          1 -> name = SafeParcelReader.createString(parcel, header)
          2 -> type = SafeParcelReader.createString(parcel, header)
          else -> SafeParcelReader.skipUnknownField(parcel, header)
        }
      }
      SafeParcelReader.ensureAtEnd(parcel, end)
      // Both ids are strings, passed as name (id 1) and then type (id 2).
      AccountInfo(name, type)
    }
    26 -> {
      val end = SafeParcelReader.validateObjectHeader(parcel)
      // Which value goes where is fixed by the when branches and the constructor call, not by the
      // order of these declarations.
      var started = 0L
      var version = 0
      var status = 0
      var sessionId: String? = null
      var data: ByteArray? = null
      var extras: Bundle? = null
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        when (SafeParcelReader.getFieldId(header)) {
          1 -> sessionId = SafeParcelReader.createString(parcel, header)
          2 -> status = SafeParcelReader.readInt(parcel, header)
          3 -> started = SafeParcelReader.readLong(parcel, header)
          4 -> data = SafeParcelReader.createByteArray(parcel, header)
          5 -> extras = SafeParcelReader.createBundle(parcel, header)
          // Id 1000 lies above the 1 to 5 range but fits in the 16-bit field id, so it is matched
          // like any other id. A 4-byte field with id 1000 sets version.
          1000 -> version = SafeParcelReader.readInt(parcel, header)
          else -> SafeParcelReader.skipUnknownField(parcel, header)
        }
      }
      SafeParcelReader.ensureAtEnd(parcel, end)
      // The arguments run id 1000 first, then ids 1 to 5 (sessionId, status, started, data,
      // extras), which is not declaration order.
      SessionInfo(version, sessionId, status, started, data, extras)
    }
    27 -> {
      val end = SafeParcelReader.validateObjectHeader(parcel)
      var version = 0
      var status = 0
      var intent: PendingIntent? = null
      var code = 0
      var extras: Bundle? = null
      var data: ByteArray? = null
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        when (SafeParcelReader.getFieldId(header)) {
          1 -> status = SafeParcelReader.readInt(parcel, header)
          2 -> intent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR)
          3 -> code = SafeParcelReader.readInt(parcel, header)
          4 -> extras = SafeParcelReader.createBundle(parcel, header)
          5 -> data = SafeParcelReader.createByteArray(parcel, header)
          // Id 1000 lands in version, which is passed first, ahead of ids 1 to 5.
          1000 -> version = SafeParcelReader.readInt(parcel, header)
          else -> SafeParcelReader.skipUnknownField(parcel, header)
        }
      }
      SafeParcelReader.ensureAtEnd(parcel, end)
      // The arguments are version, then ids 1 to 5 in order.
      SessionUpdate(version, status, intent, code, extras, data)
    }
    28 -> {
      val end = SafeParcelReader.validateObjectHeader(parcel)
      // Ids 1 and 2 are ints and id 3 is a Bundle read with createBundle. If the Bundle is
      // missing, extras stays null.
      var code = 0
      var detail = 0
      var extras: Bundle? = null
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        when (SafeParcelReader.getFieldId(header)) {
          1 -> code = SafeParcelReader.readInt(parcel, header)
          2 -> detail = SafeParcelReader.readInt(parcel, header)
          3 -> extras = SafeParcelReader.createBundle(parcel, header)
          else -> SafeParcelReader.skipUnknownField(parcel, header)
        }
      }
      SafeParcelReader.ensureAtEnd(parcel, end)
      // The arguments are code, detail and extras, in id order 1 to 3.
      StatusInfo(code, detail, extras)
    }
    else -> {
      // This branch is reached for every kind not listed above, including 29 and negative values,
      // so a creator made with kind -1 builds a SignInConfiguration.
      val end = SafeParcelReader.validateObjectHeader(parcel)
      var consumerPackageName: String? = null
      var options: GoogleSignInOptions? = null
      while (parcel.dataPosition() < end) {
        val header = parcel.readInt()
        when (SafeParcelReader.getFieldId(header)) {
          // Only ids 2 and 5 are kept, so ids 1, 3 and 4 go to skipUnknownField like any unknown id.
          2 -> consumerPackageName = SafeParcelReader.createString(parcel, header)
          5 -> options = SafeParcelFields.readObject(parcel, header, GoogleSignInOptions.CREATOR)
          else -> SafeParcelReader.skipUnknownField(parcel, header)
        }
      }
      SafeParcelReader.ensureAtEnd(parcel, end)
      // The library's SignInConfiguration takes the package name (id 2) and then the
      // GoogleSignInOptions (id 5).
      SignInConfiguration(consumerPackageName, options)
    }
  }

  /**
   * arrayOfNulls creates an array whose runtime element type is the kind's class, and the
   * unchecked cast only changes its static type. On the JVM, storing an object of another class
   * into it throws ArrayStoreException, and a negative size throws NegativeArraySizeException.
   */
  @Suppress("UNCHECKED_CAST")
  override fun newArray(size: Int): Array<Any?> = when (kind) {
    // Every slot starts null. Kinds map to the same types as in createFromParcel, and any unlisted
    // kind gets a SignInConfiguration array.
    0 -> arrayOfNulls<ParcelSource?>(size)
    1 -> arrayOfNulls<ParcelUnit?>(size)
    2 -> arrayOfNulls<ParcelTag?>(size)
    3 -> arrayOfNulls<ParcelToken?>(size)
    4 -> arrayOfNulls<ParcelBlob?>(size)
    5 -> arrayOfNulls<ConsentRequest?>(size)
    6 -> arrayOfNulls<ScopeRequest?>(size)
    7 -> arrayOfNulls<TokenRequest?>(size)
    8 -> arrayOfNulls<AccountRequest?>(size)
    9 -> arrayOfNulls<SessionOptions?>(size)
    10 -> arrayOfNulls<AuthorizationRequest?>(size)
    11 -> arrayOfNulls<SignInRequest?>(size)
    12 -> arrayOfNulls<LinkRequest?>(size)
    13 -> arrayOfNulls<ResolveRequest?>(size)
    14 -> arrayOfNulls<RevokeRequest?>(size)
    15 -> arrayOfNulls<ProfileRequest?>(size)
    16 -> arrayOfNulls<AuthRequest?>(size)
    17 -> arrayOfNulls<SignInResult?>(size)
    18 -> arrayOfNulls<ConsentResult?>(size)
    19 -> arrayOfNulls<SessionResult?>(size)
    20 -> arrayOfNulls<SaveAccountLinkingTokenRequest?>(size)
    21 -> arrayOfNulls<LoginRequest?>(size)
    22 -> arrayOfNulls<TokenResult?>(size)
    23 -> arrayOfNulls<SignOutRequest?>(size)
    24 -> arrayOfNulls<ProfileInfo?>(size)
    25 -> arrayOfNulls<AccountInfo?>(size)
    26 -> arrayOfNulls<SessionInfo?>(size)
    27 -> arrayOfNulls<SessionUpdate?>(size)
    28 -> arrayOfNulls<StatusInfo?>(size)
    else -> arrayOfNulls<SignInConfiguration?>(size)
  } as Array<Any?>
}
